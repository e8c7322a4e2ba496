package com.dalneno.reader.app.activity;

/**
 * Stops the reader's refresh view's refresh and then its load-more, in that order.
 */
final class ComicsReadRefreshRunnable implements Runnable {
    final ComicsReadActivity activity;

    ComicsReadRefreshRunnable(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshView.stopRefresh();
        this.activity.refreshView.stopLoadMore();
    }
}
