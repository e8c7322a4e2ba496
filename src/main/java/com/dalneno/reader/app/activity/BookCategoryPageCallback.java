/*
 * Callback for a page request tied to a block position: it keeps that position, casts the response
 * result to a chapter list and posts both to the UI thread through BookCategoryPageUiRunnable.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.ResponseParser;

final class BookCategoryPageCallback implements ResponseParser.ResponseCallback {
	final BookCategoryActivity activity;
	final int position;

	BookCategoryPageCallback(BookCategoryActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	@Override
	public final void onResponse(okhttp3.Response response, Object result, Exception e) {
		BookChapterList list = (BookChapterList)result;
		this.activity.runOnUiThread(new BookCategoryPageUiRunnable(this, list));
	}
}
