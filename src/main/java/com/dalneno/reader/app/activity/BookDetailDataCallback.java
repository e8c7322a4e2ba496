/*
 * Casts the response result to BookDetail, stores it on the activity and posts
 * BookDetailDataUiRunnable to the UI thread so the detail gets bound there.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookDetail;
import com.dalneno.netinterface.ResponseParser;

final class BookDetailDataCallback implements ResponseParser.ResponseCallback {
	final BookDetailActivity activity;

	BookDetailDataCallback(BookDetailActivity act) {
		activity = act;
	}

	@Override
	public final void onResponse(okhttp3.Response response, Object result, Exception e) {
		BookDetail detail = (BookDetail)result;
		// Set before posting so that bindDetail reads the new value.
		this.activity.bookDetail = detail;
		this.activity.runOnUiThread(new BookDetailDataUiRunnable(this));
	}
}
