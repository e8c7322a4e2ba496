/*
 * Runs on the listener's handler: shows the progress dialog, takes openid and access_token from
 * the QQ response JSON and queues a QqLoginTask on the background pool.
 */
package com.vellano.account.login.sso;

import com.dalneno.net.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

final class QqTokenRunnable implements Runnable {
	final JSONObject json;
	final QqAuthListener listener;

	QqTokenRunnable(QqAuthListener listener, JSONObject json) {
		this.listener = listener;
		this.json = json;
	}

	public final void run() {
		try {
			listener.progressDialog.show();
			String openId = json.getString("openid");
			String access_token = json.getString("access_token");
			ThreadPools.runConcurrently(new QqLoginTask(this, access_token, openId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
