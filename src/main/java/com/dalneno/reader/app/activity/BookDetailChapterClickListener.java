/*
 * Calls BookCategoryActivity.start with the activity's book id and the detail's ChapterCount; a
 * click while bookDetail is still null does nothing.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class BookDetailChapterClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	BookDetailChapterClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.bookDetail != null) {
			BookCategoryActivity.start(this.activity, this.activity.bookId, this.activity.bookDetail.ChapterCount);
		}
	}
}
