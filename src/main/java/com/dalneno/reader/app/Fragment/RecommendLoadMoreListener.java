/*
 * Load-more hook for the recommendation list that calls the fragment's loadMore.
 */
package com.dalneno.reader.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class RecommendLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final RecommendFragment owner;

    RecommendLoadMoreListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        owner.loadMore();
    }
}
