/*
 * Connects the SmartRefresh layout's load-more event to BookCategoryActivity.loadMoreChapters for
 * the held activity, so each load-more gesture asks it for more chapters.
 */
package com.dalneno.reader.app.activity;

final class BookCategoryLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
	final BookCategoryActivity activity;

	BookCategoryLoadMoreListener(BookCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		BookCategoryActivity.loadMoreChapters(this.activity);
	}
}
