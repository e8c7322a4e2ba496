/*
 * Runs on the main thread after ChapterDetailCallback posts it. It passes the fetched detail and
 * the callback's stored position to the reader's static showChapter.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.cartoon.models.ChapterDetail;

final class ChapterDetailRunnable implements Runnable {
    final ChapterDetailCallback parent;
    final ChapterDetail detail;

    ChapterDetailRunnable(ChapterDetailCallback parent, ChapterDetail detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public final void run() {
        ComicsReadActivity.showChapter(this.parent.activity, this.detail, this.parent.position);
    }
}
