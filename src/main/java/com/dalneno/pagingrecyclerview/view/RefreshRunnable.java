/*
 * Runnable posted by refreshIfEmpty that shows the refresh spinner and then starts a first-page
 * load.
 */
package com.dalneno.pagingrecyclerview.view;

final class RefreshRunnable implements Runnable {
    final PagingRecyclerView view;

    RefreshRunnable(PagingRecyclerView aView) {
        super();
        view = aView;
    }

    public final void run() {
        // The check skips the spinner if the bindings were cleared.
        if (view.swipeRefresh != null) {
            view.swipeRefresh.setRefreshing(true);
        }

        view.startRefresh();
    }
}
