/*
 * Background step of the WeChat flow: builds the JSON body with the authorization code and an
 * empty token and uid, then calls LoginManager.loginWithThirdParty with login type 3, passing the
 * host's loading dialog.
 */
package com.vellano.account.login.sso;

import com.vellano.account.login.LoginManager;

import org.json.JSONObject;

final class WxCodeLoginTask implements Runnable {
	final WxAuthRunnable parent;
	final String code;

	WxCodeLoginTask(WxAuthRunnable parent, String code) {
		this.parent = parent;
		this.code = code;
	}
	
	public final void run() {
		try {
			JSONObject content = new JSONObject();
			content.put("accesstoken", "");
			content.put("uid", "");
			content.put("code", code);
			LoginManager.loginWithThirdParty(parent.activity, parent.handler, parent.host.loadingDialog, content, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
