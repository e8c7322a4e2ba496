/*
 * Applies a page response on the UI thread in three steps: it updates the activity's page counter,
 * appends the chapters, then scrolls to the block position.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;

final class BookCategoryPageUiRunnable implements Runnable {
	final BookCategoryPageCallback callback;
	final BookChapterList list;

	BookCategoryPageUiRunnable(BookCategoryPageCallback callback, BookChapterList bookChapterList) {
		this.callback = callback;
		this.list = bookChapterList;
	}

	@Override
	public final void run() {
		// The stored page is always two past the position, so position 3 stores pageNumber 5.
		this.callback.activity.pageNumber = this.callback.position + 2;
		BookCategoryActivity.appendChapters(this.callback.activity, this.list);
		BookCategoryActivity.scrollToBlock(this.callback.activity, this.callback.position);
	}
}
