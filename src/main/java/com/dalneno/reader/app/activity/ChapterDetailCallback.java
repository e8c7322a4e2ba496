/*
 * Carries a parsed chapter detail from the network callback to the main thread through
 * ThreadUtil.postToMain. It pairs the detail with the list position fixed at construction, so that
 * ChapterDetailRunnable can show it in the reader.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.cartoon.models.ChapterDetail;
import com.dalneno.netinterface.ResponseParser;
import com.dalneno.appbase.util.ThreadUtil;

import okhttp3.Response;

final class ChapterDetailCallback implements ResponseParser.ResponseCallback {
    final ComicsReadActivity activity;
    final int position;

    ChapterDetailCallback(ComicsReadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception error) {
        // A null result casts to null and is passed on unchanged.
        ChapterDetail detail = (ChapterDetail)result;
        ThreadUtil.postToMain(new ChapterDetailRunnable(this, detail));
    }
}
