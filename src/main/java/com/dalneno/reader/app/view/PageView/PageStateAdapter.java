/*
 * Adapter base that holds the paging load state, starting at IDLE, and rebinds all rows whenever
 * the state is set.
 */
package com.dalneno.reader.app.view.PageView;

import android.support.v7.widget.RecyclerView;

/**
 * 分页加载RecyclerView的适配器
 */

public abstract class PageStateAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected final void setState(int state) {
        this.state = state;
        this.notifyDataSetChanged();
    }

    protected final int getState() {
        return state;
    }

    protected int state = LoadState.IDLE;
}
