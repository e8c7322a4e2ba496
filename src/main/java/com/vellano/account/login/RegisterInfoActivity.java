package com.vellano.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dian91.account.R;

/**
 * Shows a web page of the account service (user agreement, service terms, privacy) under the
 * title given in the extras "url" and "title".
 */
public class RegisterInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_info);

		((TextView) findViewById(R.id.top_pannel_title)).setText(getIntent()
				.getStringExtra("title"));
		findViewById(R.id.top_pannel_back).setOnClickListener(
				new RegisterInfoBackClickListener(this));

		WebView webView = (WebView) findViewById(R.id.register_info_web);
		webView.setWebViewClient(new RegisterInfoWebViewClient(this));
		// url and title come only from the starting intent. The WebViewClient is set before
		// loadUrl, so even the first load goes through it.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
