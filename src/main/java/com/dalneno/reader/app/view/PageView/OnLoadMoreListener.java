package com.dalneno.reader.app.view.PageView;

/**
 * Told when the list has been scrolled to its last item and stopped there.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
