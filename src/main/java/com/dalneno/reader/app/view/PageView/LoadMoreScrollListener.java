/*
 * Starts a page load when a PageRecyclerView stops scrolling with its last item in view, reading
 * and writing the load state through that view. Setting LOADING_MORE before calling its
 * loadMoreListener stops later idle events from firing again until the state returns to IDLE.
 */
package com.dalneno.reader.app.view.PageView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 分页加载RecyclerView滚动监听处理类
 */

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    LoadMoreScrollListener(PageRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    //更新加载数据状态
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // Stays 0 unless the manager is a LinearLayoutManager. With 20 items and item 19 visible,
        // 19 >= 19 passes and loading starts.
        int lastVisibleItemPosition = 0;
        if (itemCount > 0 && layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        if (childCount > 0 && this.recyclerView.getLoadState() == LoadState.IDLE && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItemPosition >= itemCount - 1 && this.recyclerView.loadMoreListener != null) {
            this.recyclerView.setLoadState(LoadState.LOADING_MORE);
            this.recyclerView.loadMoreListener.onLoadMore();
        }
    }

    final PageRecyclerView recyclerView;
}
