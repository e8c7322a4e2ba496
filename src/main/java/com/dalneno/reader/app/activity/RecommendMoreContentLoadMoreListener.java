/*
 * Bridges the list adapter's load-more request to RecommendMoreContentActivity.loadMore. The
 * adapter stays in its loading state until loadMoreComplete or loadMoreEnd is called.
 */
package com.dalneno.reader.app.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class RecommendMoreContentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final RecommendMoreContentActivity activity;

    RecommendMoreContentLoadMoreListener(RecommendMoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        RecommendMoreContentActivity.loadMore(this.activity);
    }
}
