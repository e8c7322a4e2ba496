/*
 * Wraps a caller's callback for the category list request: on response it parses the raw result
 * string into a BookCategoryList and forwards it.
 */
package com.dalneno.netinterface.Home.reader;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookCategoryList;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

final class BookCategoryListCallback implements ResponseCallback {
    final ResponseCallback callback;

    BookCategoryListCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        if (callback != null) {

            Object parseResult = BookApi.parseJson((String) result, BookCategoryList.class);

            // The incoming exception is passed on only when parsing yields null, such as for a
            // null result; a parsed object always goes out with a null exception.
            callback.onResponse(response, parseResult, parseResult != null ? null : exception);
        }
    }
}
