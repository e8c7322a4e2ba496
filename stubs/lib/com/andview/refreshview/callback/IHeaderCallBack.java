// Stand-in for XRefreshView (com.andview.refreshview), which is not served: what XRefreshView
// tells its custom header view as it is pulled.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    /** Pulled, not yet far enough to refresh. */
    void onStateNormal();

    /** Pulled far enough: released now, it refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish();

    int getHeaderHeight();
}
