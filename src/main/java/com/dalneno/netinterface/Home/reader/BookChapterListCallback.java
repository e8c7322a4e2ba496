/*
 * Wraps a caller's callback for the page-based chapter request, parsing the raw result string into
 * a BookChapterList before forwarding it.
 */
package com.dalneno.netinterface.Home.reader;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

final class BookChapterListCallback implements ResponseCallback {
    final ResponseCallback callback;

    BookChapterListCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        // Without a caller callback nothing is parsed or forwarded.
        if (callback != null) {

            Object parseResult = BookApi.parseJson((String) result, BookChapterList.class);

            // On success the exception becomes null, and on a null parse the original exception is
            // kept.
            callback.onResponse(response, parseResult, parseResult != null ? null : exception);
        }
    }

}
