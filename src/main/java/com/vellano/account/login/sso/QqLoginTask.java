/*
 * Runs off the main thread and sends the QQ openid and access token to
 * LoginManager.loginWithThirdParty with login type 2, reusing the activity, handler and dialog
 * held by the originating QqAuthListener.
 */
package com.vellano.account.login.sso;

import com.vellano.account.login.LoginManager;

import org.json.JSONObject;

final class QqLoginTask implements Runnable{
	final String uid;
	final String access_token;
	final QqTokenRunnable parent;

	QqLoginTask(QqTokenRunnable parent,String access_token,String uid) {
		this.parent = parent;
		this.access_token=access_token;
		this.uid=uid;
	}
	
	public final void run() {
		try {
			JSONObject content = new JSONObject();
			content.put("accesstoken", access_token);
			content.put("uid", uid);
			// The code field is sent empty because this flow supplies a token instead.
			content.put("code", "");
			LoginManager.loginWithThirdParty(parent.listener.activity, parent.listener.handler, parent.listener.progressDialog, content, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
