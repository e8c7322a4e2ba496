package com.dalneno.netinterface.Home.cartoon;

import com.alibaba.fastjson.JSON;
import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;
import com.dalneno.netinterface.ResponseParser;

import java.util.List;

import okhttp3.Response;

/**
 * Turns the body text into the list under "List" or into one object, keeps a comic's chapters in
 * CartoonChapterStore, and hands the result on; a missing or unreadable body gives a null result
 * with the exception.
 */
final class CartoonResponseHandler implements ResponseParser.ResponseCallback<String> {

    private final ResponseParser.ResponseCallback callback;
    private final Class<?> type;
    private final boolean list;
    private final String chaptersOf;

    CartoonResponseHandler(ResponseParser.ResponseCallback callback, Class<?> type, boolean list, String chaptersOf) {
        this.callback = callback;
        this.type = type;
        this.list = list;
        this.chaptersOf = chaptersOf;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Response response, String body, Exception exception) {
        Object result = null;
        if (exception == null && body != null) {
            try {
                // A malformed body makes fastjson throw a RuntimeException, which becomes the
                // exception; a missing "List" key gives null.
                result = list ? ResponseParser.parseList(body, "List", type) : JSON.parseObject(body, type);
            } catch (RuntimeException e) {
                exception = e;
            }
        }
        // So a body of literal null, or one without "List", still comes with a reason.
        if (result == null && exception == null) {
            exception = new Exception("EXCEPTION_RESPONSE_EMPTY");
        }
        if (chaptersOf != null && result != null) {
            // Only getChapters passes chaptersOf, and it asks for a list, so the cast holds.
            CartoonChapterStore.putChapters(chaptersOf, (List<CartoonChapter>) result);
        }
        // A null callback is allowed; the chapters are still kept.
        if (callback != null) {
            // The exception goes on only with a null result, so a result never comes together with
            // an error.
            callback.onResponse(response, result, result == null ? exception : null);
        }
    }
}
