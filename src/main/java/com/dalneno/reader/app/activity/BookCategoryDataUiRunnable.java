/*
 * Runs on the UI thread after a chapter-list response and passes the list to showChapters for the
 * activity that the originating callback holds.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;

final class BookCategoryDataUiRunnable implements Runnable {
	final BookCategoryDataCallback callback;
	final BookChapterList list;

	BookCategoryDataUiRunnable(BookCategoryDataCallback callback, BookChapterList bookChapterList) {
		this.callback = callback;
		this.list = bookChapterList;
	}

	@Override
	public final void run() {
		BookCategoryActivity.showChapters(this.callback.activity, this.list);
	}
}
