/*
 * Converts the raw detail response into a BookDetail, sets its BookId to the id that was
 * requested, and forwards it to the caller's callback.
 */
package com.dalneno.netinterface.Home.reader;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookDetail;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

final class BookDetailCallback implements ResponseCallback {
    final ResponseCallback callback;
    final int bookId;

    BookDetailCallback(ResponseCallback callback, int bookId) {
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        // Parsing runs before the null check on callback, so it happens even when nothing will
        // receive the result.
        BookDetail bookDetail = BookApi.parseJson((String) result, BookDetail.class);

        if (callback != null) {
            if (bookDetail != null) {
                // the requested id is stored on the parsed detail
                bookDetail.BookId = bookId;
                callback.onResponse(response, bookDetail, bookDetail != null ? null : exception);
            } else {
                // A null parse, for example from a null result, forwards null together with the
                // original exception.
                callback.onResponse(response, null, exception);
            }
        }
    }

}
