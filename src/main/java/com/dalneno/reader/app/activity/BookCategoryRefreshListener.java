package com.dalneno.reader.app.activity;

/**
 * Pull-to-refresh hook that reloads the chapter list from the activity.
 */
final class BookCategoryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
	final BookCategoryActivity activity;

	BookCategoryRefreshListener(BookCategoryActivity act2) {
		this.activity = act2;
	}

	@Override
	public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout xh) {
		BookCategoryActivity.refreshChapters(this.activity);
	}
}
