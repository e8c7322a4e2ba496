package com.dalneno.reader.app.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Pull-down and pull-up on the refresh view move one chapter back or forward from the current
 * index; at the first or the last chapter the pull only ends.
 */
final class ComicsReadRefreshListener implements XRefreshView.XRefreshViewListener {
    final ComicsReadActivity activity;

    ComicsReadRefreshListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    // Loads the previous chapter
    @Override
    public final void onRefresh() {
        if (this.activity.chapterIndex > 0) {
            ComicsReadActivity.loadChapter(this.activity, this.activity.chapterIndex - 1);
        } else {
            this.activity.refreshView.post(new ComicsReadRefreshRunnable(this.activity));
        }
    }

    // Loads the next chapter
    @Override
    public final void onLoadMore() {
        if (this.activity.chapters != null && this.activity.chapterIndex < this.activity.chapters.size() - 1) {
            ComicsReadActivity.loadChapter(this.activity, this.activity.chapterIndex + 1);
        } else {
            this.activity.refreshView.post(new ComicsReadRefreshRunnable(this.activity));
        }
    }
}
