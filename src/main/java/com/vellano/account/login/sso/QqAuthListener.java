/*
 * Receives the QQ SDK's authorization result. On completion it posts a QqTokenRunnable to the
 * caller's handler, which reads the token and starts the server login; errors show the SDK's
 * message and cancellation shows a fixed toast. The activity, handler and dialog stay
 * package-visible so the runnable and login task can reach them.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QqAuthListener implements IUiListener{
	Activity activity;
	Handler handler;
	ProgressDialog progressDialog;

	public QqAuthListener(Activity activity, Handler handler, ProgressDialog progressDialog) {
		this.activity = activity;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}
	
	/**
	 * With no handler the result is dropped silently; the response is cast to JSONObject, so any
	 * other type throws here.
	 */
	public final void onComplete(final Object response) {
		if (handler==null) {
			return;
		}
		handler.post(new QqTokenRunnable(this, (JSONObject)response));
	}

	@Override
	public final void onError(UiError e) {
		Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity, "取消操作", Toast.LENGTH_SHORT).show();
	}
}
