/*
 * Reads a WebView's default user agent and stores it through ApiClient; ApiClient.init posts it to
 * the main looper.
 */
package com.dalneno.net;

import android.content.Context;
import android.webkit.WebView;

final class UserAgentLoader implements Runnable {
	final Context context;
	
	UserAgentLoader(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			WebView webView = new WebView(context);
			String userAgent = webView.getSettings().getUserAgentString();
			ApiClient.setUserAgent(context, userAgent);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
