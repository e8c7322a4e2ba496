/*
 * Wraps a caller's callback for the recommendation request, parsing the raw result string into a
 * BookRecommendList before forwarding it.
 */
package com.dalneno.netinterface.Home.reader;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookRecommendList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

final class BookRecommendListCallback implements ResponseCallback {
    final ResponseCallback callback;

    BookRecommendListCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        // Without a caller callback nothing is parsed.
        if (callback != null) {

            Object parseResult = BookApi.parseJson((String) result, BookRecommendList.class);

            // A parsed object goes out with a null exception, and a null parse goes out with the
            // original exception.
            callback.onResponse(response, parseResult, parseResult != null ? null : exception);
        }
    }

}
