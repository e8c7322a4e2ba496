/*
 * Keeps link navigation inside the register-info WebView: because shouldOverrideUrlLoading returns
 * false, the WebView loads each URL itself.
 */
package com.vellano.account.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterInfoWebViewClient extends WebViewClient {

	final RegisterInfoActivity activity;

	RegisterInfoWebViewClient(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

}
