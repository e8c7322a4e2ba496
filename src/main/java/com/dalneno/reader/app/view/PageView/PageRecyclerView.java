/*
 * A RecyclerView that adds one LoadMoreScrollListener at construction. It keeps its load state in
 * its adapter when that adapter is a PageStateAdapter.
 */
package com.dalneno.reader.app.view.PageView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 带分页功能的RecyclerView
 */

public class PageRecyclerView extends RecyclerView{
    /**
     * Called by LoadMoreScrollListener when the end of the list is reached; null disables loading
     * more.
     */
    OnLoadMoreListener loadMoreListener;

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initScrollListener();
    }

    /**
     * 设置加载状态
     */
    public final void setLoadState(int state) {
        Adapter adapter = getAdapter();
        // Any other adapter ignores the state, and getLoadState then returns 0.
        if (adapter != null && adapter instanceof PageStateAdapter) {
            ((PageStateAdapter) adapter).setState(state);
        }
    }

    /**
     * 获取加载状态
     */
    public final int getLoadState() {
        Adapter adapter = getAdapter();
        return (adapter instanceof PageStateAdapter) ? ((PageStateAdapter) adapter).getState() : 0;
    }

    /**
     * 初始化滚动监听器
     */
    private void initScrollListener() {
        this.addOnScrollListener(new LoadMoreScrollListener(this));
    }
}
