/*
 * Runs on the listener's handler: shows the progress dialog, reads the token string and uid from
 * the Oauth2AccessToken, and hands them to a WeiboLoginTask on the background pool so the login
 * call runs off the posting thread.
 */
package com.vellano.account.login.sso;

import com.dalneno.net.ThreadPools;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

final class WeiboTokenRunnable implements Runnable{
	final Oauth2AccessToken token;
	final WeiboLoginListener listener;
	WeiboTokenRunnable(WeiboLoginListener listener,Oauth2AccessToken token) {
		this.listener = listener;
		this.token = token;
	}

	public final void run() {
		listener.progressDialog.show();
		String access_token = token.getToken();
		String uid = token.getUid();
		ThreadPools.runConcurrently(new WeiboLoginTask(this, access_token, uid));
	}
}
