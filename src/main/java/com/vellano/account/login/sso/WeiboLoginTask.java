/*
 * Background step of the Weibo flow: wraps the token and uid into the JSON body for
 * LoginManager.loginWithThirdParty and calls it with login type 4. It uses the activity, handler
 * and dialog of the WeiboLoginListener, reached through the parent runnable.
 */
package com.vellano.account.login.sso;

import com.vellano.account.login.LoginManager;

import org.json.JSONObject;

final class WeiboLoginTask implements Runnable{
	
	final String uid;
	final String access_token;
	final WeiboTokenRunnable parent;

	WeiboLoginTask(WeiboTokenRunnable parent,String access_token,String uid) {
		this.parent = parent;
		this.access_token=access_token;
		this.uid=uid;
	}
	
	public final void run() {
		try {
			JSONObject content = new JSONObject();
			content.put("accesstoken", access_token);
			content.put("uid", uid);
			content.put("code", "");
			// Any exception is only printed, so nothing here dismisses the dialog shown earlier.
			LoginManager.loginWithThirdParty(parent.listener.activity, parent.listener.handler, parent.listener.progressDialog, content, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
