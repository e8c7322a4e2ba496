// Stand-in for XRefreshView (com.andview.refreshview), which is not served: what XRefreshView
// tells its custom footer view as it is pulled.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {

    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /** Pulled, not yet far enough to load more. */
    void onStateReady();

    void onStateRefreshing();

    /** Pulled far enough: released now, it loads more. */
    void onReleaseToLoadMore();

    void onStateFinish(boolean success);

    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
