/*
 * Hands each click on the view it is set on to BookCategoryActivity.loadChapters for the activity
 * it holds.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class BookCategoryClickListener implements View.OnClickListener {
	final BookCategoryActivity activity;

	BookCategoryClickListener(BookCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BookCategoryActivity.loadChapters(this.activity);
	}
}
