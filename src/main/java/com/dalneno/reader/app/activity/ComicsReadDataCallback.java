/*
 * When the chapter-list request answers, this callback refreshes the reader's chapter list from
 * CartoonChapterStore and then loads the chapter at the activity's current index.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.cartoon.CartoonChapterStore;
import com.dalneno.netinterface.ResponseParser;

import okhttp3.Response;

final class ComicsReadDataCallback implements ResponseParser.ResponseCallback {
    final ComicsReadActivity activity;

    ComicsReadDataCallback(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception error) {
        // The response, result and error are not read here; the list is fetched again from the
        // store by resId.
        this.activity.chapters = CartoonChapterStore.getChapters(this.activity.resId);
        ComicsReadActivity.loadChapter(this.activity, this.activity.chapterIndex);
    }
}
