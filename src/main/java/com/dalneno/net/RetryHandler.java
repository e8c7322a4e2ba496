/*
 * Decides whether HttpClient resends a request after an IOException.
 */
package com.dalneno.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {
	final ApiClient client;
	
	RetryHandler(ApiClient client) {
		this.client = client;
	}

	@Override
	public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// A count above 0 stops retries. At 0, a missing response retries, an SSL handshake
		// failure does not, and otherwise only requests without an entity retry, which excludes
		// ApiClient's HttpPost.
		if (executionCount > 0) {
			return false;
		} else if (exception instanceof NoHttpResponseException) {
			return true;
		} else if (exception instanceof SSLHandshakeException) {
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute("http.request");
		return !(request instanceof HttpEntityEnclosingRequest);
	}
}
