/*
 * Handles the Weibo SDK's auth result. The returned bundle is parsed into an Oauth2AccessToken
 * and, if the session is valid, a WeiboTokenRunnable is posted to the caller's handler to start
 * the server login. An invalid token shows a fixed error toast, while SDK exceptions and
 * cancellation are ignored.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboLoginListener implements WeiboAuthListener {
	Activity activity;
	Handler handler;
	ProgressDialog progressDialog;
	public WeiboLoginListener(Activity activity, Handler handler, ProgressDialog progressDialog) {
		this.activity = activity;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	/**
	 * Without a handler the result is dropped before it is parsed.
	 */
	public final void onComplete(final Bundle values) {
		if (handler==null) {
			return;
		}
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (accessToken.isSessionValid()) {
			handler.post(new WeiboTokenRunnable(this, accessToken));
		}else{
			Toast.makeText(activity, "登录异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}

	public void onCancel() {
	}
}
