/*
 * Starts Weibo login through ThirdPartyLogin with the main screen's handler and dialog; it is
 * bound only when thirdPartyLoginType is 1.
 */
package com.vellano.account.login;

import android.view.View;

final class WeiboLoginClickListener implements View.OnClickListener {

	final MainActivity activity;

	WeiboLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ThirdPartyLogin.loginWeibo(activity, activity.handler,
				activity.loadingDialog);
	}
}
