/*
 * Starts WeChat login through ThirdPartyLogin; MainActivity binds it only when thirdPartyLoginType
 * is 1.
 */
package com.vellano.account.login;

import android.view.View;

final class WxLoginClickListener implements View.OnClickListener {

	final MainActivity activity;

	WxLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ThirdPartyLogin.loginWeChat(activity);
	}

}
