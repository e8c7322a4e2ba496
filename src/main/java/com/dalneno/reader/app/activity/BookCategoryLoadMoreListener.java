package com.dalneno.reader.app.activity;

/**
 * Load-more hook that fetches further chapters into the activity's list.
 */
final class BookCategoryLoadMoreListener implements com.scwang.smartrefresh.layout.d.a_2 {
	final BookCategoryActivity activity;

	BookCategoryLoadMoreListener(BookCategoryActivity act2) {
		this.activity = act2;
	}

	@Override
	public final void a(com.scwang.smartrefresh.layout.a.h xh) {
		BookCategoryActivity.loadMoreChapters(this.activity);
	}
}
