/*
 * Lets a test block until a ResponseParser callback arrives: onResponse stores the result and the
 * exception and releases a one-count latch, and await() waits for it for up to 10 seconds.
 */
package com.dalneno.netinterface;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/** A callback that a test waits on until the API has answered. */
public final class Await<T> implements ResponseParser.ResponseCallback<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    public T result;
    public Exception error;

    @Override
    public void onResponse(Response response, T result, Exception exception) {
        this.result = result;
        this.error = exception;
        // Counted down last, so the fields set above are visible once await() returns.
        done.countDown();
    }

    public Await<T> await() throws InterruptedException {
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return this;
    }
}
