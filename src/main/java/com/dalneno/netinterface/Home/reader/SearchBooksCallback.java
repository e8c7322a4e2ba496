/*
 * Wraps a caller's callback for book search, parsing the raw result string into the same BookList
 * model as the listings before forwarding it.
 */
package com.dalneno.netinterface.Home.reader;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

final class SearchBooksCallback implements ResponseCallback {
    final ResponseCallback callback;

    SearchBooksCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        // Without a caller callback nothing is parsed.
        if (callback != null) {

            Object parseResult = BookApi.parseJson((String) result, BookList.class);

            // The exception is forwarded only when parsing gave null; otherwise it is replaced by
            // null.
            callback.onResponse(response, parseResult, parseResult != null ? null : exception);
        }
    }
}
