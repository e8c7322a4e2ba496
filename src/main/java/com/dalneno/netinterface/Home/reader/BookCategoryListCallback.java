package com.dalneno.netinterface.Home.reader;

import http.HttpResponse;

import com.dalneno.netinterface.Home.reader.models.BookCategoryList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

/**
 * Adapts a raw string result into a BookCategoryList; no parsing without a callback.
 */
final class BookCategoryListCallback implements ResponseCallback {
    final ResponseCallback callback;

    BookCategoryListCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(HttpResponse response, Object result, Exception exception) {
        if (callback != null) {

            Object parseResult = BookApi.parseJson((String) result, BookCategoryList.class);

            // The exception is forwarded only when parsing produced no result.
            callback.onResult(response, parseResult, parseResult != null ? null : exception);
        }
    }
}
