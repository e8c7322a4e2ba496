/*
 * Starts WeChat login for the owning login screen when the attached view is tapped.
 */
package com.vellano.account.login;

import android.view.View;

final class WeChatLoginClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	WeChatLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.loginWeChat(activity);
	}

}
