/*
 * Watches the comics reader's list. A scroll of more than one pixel hides a visible top bar, and
 * each scroll-state change updates the reading progress once a layout manager is set.
 */
package com.dalneno.reader.app.activity;

import android.support.v7.widget.RecyclerView;

final class ComicsReadScrollListener extends RecyclerView.OnScrollListener {
    final ComicsReadActivity activity;

    ComicsReadScrollListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold uses the absolute value: a dy of 1 or -1 leaves the bar alone, while a dy
        // of -3 hides it.
        if (Math.abs(dy) > 1 && this.activity.topBarVisible) {
            ComicsReadActivity.hideTopBar(this.activity);
        }

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() != null) {
            ComicsReadActivity.updateProgress(this.activity);
        }

    }
}
