package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookList;
import com.dalneno.netinterface.ResponseParser;

/**
 * Hands a page of the tag's books to the main thread; a failed request hands on null.
 */
final class RecommendMoreContentDataCallback implements ResponseParser.ResponseCallback<BookList> {
    final RecommendMoreContentActivity activity;

    RecommendMoreContentDataCallback(RecommendMoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(okhttp3.Response response, BookList result, Exception e) {
        // Paging ends when the answer says hasNext is 0 or when there is no result, so a failed
        // request also stops further loads.
        this.activity.runOnUiThread(new RecommendMoreContentDataRunnable(this.activity,
                result == null ? null : result.getList(), result == null || result.getHasNext() == 0));
    }
}
