package com.dalneno.reader.app.activity;

/**
 * Pull-to-refresh hook that reloads the chapter list from the activity.
 */
final class BookCategoryRefreshListener implements com.scwang.smartrefresh.layout.d.c_2 {
	final BookCategoryActivity activity;

	BookCategoryRefreshListener(BookCategoryActivity act2) {
		this.activity = act2;
	}

	@Override
	public final void a_(com.scwang.smartrefresh.layout.a.h xh) {
		BookCategoryActivity.refreshChapters(this.activity);
	}
}
