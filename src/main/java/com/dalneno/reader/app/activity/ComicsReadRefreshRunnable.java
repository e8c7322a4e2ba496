package com.dalneno.reader.app.activity;

/**
 * Calls h() and then i() on the reader's refresh view, in that order.
 */
final class ComicsReadRefreshRunnable implements Runnable {
    final ComicsReadActivity activity;

    ComicsReadRefreshRunnable(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshView.h();
        this.activity.refreshView.i();
    }
}
