/*
 * Casts the parsed result of a response to a chapter list and hands it, through runOnUiThread, to
 * a runnable that shows it on the activity's UI thread.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.ResponseParser;

final class BookCategoryDataCallback implements ResponseParser.ResponseCallback {
	final BookCategoryActivity activity;

	BookCategoryDataCallback(BookCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(okhttp3.Response response, Object result, Exception e) {
		BookChapterList list = (BookChapterList)result;
		 this.activity.runOnUiThread(new BookCategoryDataUiRunnable(this, list));
	}
}
