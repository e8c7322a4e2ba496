/*
 * Posted from BaseWXEntryActivity.onResp on success. It shows the host's loading dialog and passes
 * the authorization code to a WxCodeLoginTask on the background pool. The host, activity and
 * handler are kept for that task; onResp passes the same object as host and activity.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.os.Handler;

import com.dalneno.net.ThreadPools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

final class WxAuthRunnable implements Runnable{
	final SendAuth.Resp resp;
	final BaseWXEntryActivity host;
	final Handler handler;
	final Activity activity;
	
	WxAuthRunnable(BaseWXEntryActivity host,SendAuth.Resp resp, Activity activity, Handler handler) {
		this.host = host;
		this.resp = resp;
		this.activity = activity;
		this.handler = handler;
	}
	
	public final void run() {
		host.loadingDialog.show();
		String code = resp.code;
		ThreadPools.runConcurrently(new WxCodeLoginTask(this, code));
	}
}
