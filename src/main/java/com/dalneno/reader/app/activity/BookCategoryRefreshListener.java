package com.dalneno.reader.app.activity;

/**
 * Pull-to-refresh hook that reloads the chapter list from the activity.
 */
final class BookCategoryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
	final BookCategoryActivity activity;

	BookCategoryRefreshListener(BookCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		BookCategoryActivity.refreshChapters(this.activity);
	}
}
