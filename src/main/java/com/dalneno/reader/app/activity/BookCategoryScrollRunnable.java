/*
 * Smoothly scrolls the activity's list to the first row of a block that is pageSize rows long.
 */
package com.dalneno.reader.app.activity;

final class BookCategoryScrollRunnable implements Runnable {
	final BookCategoryActivity activity;
	final int position;

	BookCategoryScrollRunnable(BookCategoryActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	@Override
	public final void run() {
		// Position 2 with pageSize 20 gives row 40.
		int selectIndex = this.position * this.activity.pageSize;
		// No scroll happens when that row is not yet in the list.
		if (selectIndex < this.activity.chapters.size()) {
			this.activity.recyclerView.smoothScrollToPosition(selectIndex);
		}
	}
}
