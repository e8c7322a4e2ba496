package com.dalneno.apm;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Measures each request that passes through it and logs the address, status and time taken; a
 * request that fails is logged through recordFailure.
 */
public final class ApmInterceptor implements Interceptor {

    /**
     * The address and start time of the latest request to pass through; recordFailure reads them.
     */
    private String url;
    private long startMillis;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        url = request.url().toString();
        startMillis = System.currentTimeMillis();
        // When proceed throws, nothing is logged here and the IOException goes on to the caller.
        Response response = chain.proceed(request);
        Log.d("ApmInterceptor", request.method() + " " + url + " -> " + response.code() + " in "
                + (System.currentTimeMillis() - startMillis) + " ms");
        return response;
    }

    /**
     * Logs the last address seen here and the time since that request started.
     */
    public void recordFailure(Exception e) {
        // A request that never reached the interceptor has no address or start time.
        Log.w("ApmInterceptor", "failed " + (url == null ? "before sending" : url + " after "
                + (System.currentTimeMillis() - startMillis) + " ms") + ": " + e);
    }
}
