package com.dalneno.reader.app.view.PageView;

/**
 * Declares no methods. Only non-null presence is checked when deciding to load more.
 */
public interface OnLoadMoreListener {
}
