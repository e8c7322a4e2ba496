package com.dalneno.netinterface.Home;

import com.dalneno.netinterface.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a finished request to the API's callback: the body text for a 2xx status, otherwise a
 * null result with the exception.
 */
final class RequestCallback implements Callback {
    final ResponseParser.ResponseCallback callback;

    RequestCallback(ResponseParser.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // No response arrived, so both the response and the body are null.
        callback.onResponse(null, null, e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String body = null;
        Exception error = null;
        try {
            if (response.isSuccessful()) {
                // Reads the whole body into memory; an IOException while reading becomes the
                // error.
                body = response.body().string();
            } else {
                error = new IOException("HTTP " + response.code() + " " + response.message());
            }
        } catch (IOException e) {
            error = e;
        } finally {
            // Closed before the callback, so the callback can read the status and headers but not
            // the body.
            response.close();
        }
        // The response is passed on for a non-2xx status too, with a null body.
        callback.onResponse(response, body, error);
    }
}
