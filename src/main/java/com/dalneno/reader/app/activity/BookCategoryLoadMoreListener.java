package com.dalneno.reader.app.activity;

/**
 * Load-more hook that fetches further chapters into the activity's list.
 */
final class BookCategoryLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
	final BookCategoryActivity activity;

	BookCategoryLoadMoreListener(BookCategoryActivity act2) {
		this.activity = act2;
	}

	@Override
	public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout xh) {
		BookCategoryActivity.loadMoreChapters(this.activity);
	}
}
