package com.dalneno.reader.app.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Pull-down and pull-up on the refresh view move one chapter back or forward from the current
 * index.
 */
final class ComicsReadRefreshListener implements XRefreshView.b_2 {
    final ComicsReadActivity activity;

    ComicsReadRefreshListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    // Loads the previous chapter
    @Override
    public final void a() {
        // No bounds check is made here; index -1 reaches the activity when on the first chapter.
        ComicsReadActivity.access$1700(this.activity, this.activity.chapterIndex - 1);
    }

    // Loads the next chapter
    @Override
    public final void b() {
        ComicsReadActivity.access$1700(this.activity, this.activity.chapterIndex + 1);
    }
}
