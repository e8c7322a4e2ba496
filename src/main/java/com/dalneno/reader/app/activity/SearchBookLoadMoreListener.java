/*
 * Hands the search results adapter's load-more request straight to the activity's presenter by
 * calling its loadMore, with no page argument.
 */
package com.dalneno.reader.app.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class SearchBookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchBookActivity activity;

    SearchBookLoadMoreListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.activity.presenter.loadMore();
    }
}
