/*
 * Adapts a raw string response into a list of theme categories read from the ParentCatList key and
 * hands it, with the same response and exception, to the wrapped callback.
 */
package com.dalneno.netinterface.Home.theme;

import okhttp3.Response;

import com.dalneno.netinterface.Home.theme.models.CreativeCategory;
import com.dalneno.netinterface.ResponseParser;

import java.util.List;

final class CategoryResponseHandler implements ResponseParser.ResponseCallback<String> {

    final ResponseParser.ResponseCallback callback;

    CategoryResponseHandler(ResponseParser.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Response response, String body, Exception ex) {
        // With no wrapped callback the response is dropped without parsing.
        if (callback != null) {
            List<CreativeCategory> result = null;
            // Since body is a String, isInstance fails only for null; then result stays null and a
            // missing exception is replaced by EXCEPTION_RESPONSE_EMPTY.
            if (ex == null && String.class.isInstance(body)) {
                result = ResponseParser.parseList(body, "ParentCatList", CreativeCategory.class);
            } else
                ex = ex == null ? new Exception("EXCEPTION_RESPONSE_EMPTY") : ex;

            callback.onResponse(response, result, ex);
        }
    }
}
