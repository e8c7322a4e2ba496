package com.dalneno.reader.app.view.PageView;

/**
 * 分页加载状态: the states of a paging list's footer, counted from 1.
 */
public final class LoadState {
    /**
     * 0 is not a state.
     */
    public static final int IDLE = 1;
    public static final int LOADING = 2;
    public static final int LOADING_MORE = 3;
    public static final int NO_MORE = 4;

    static int[] values() {
        // A fresh array each call, so a caller may change it.
        return new int[] {IDLE, LOADING, LOADING_MORE, NO_MORE};
    }
}
