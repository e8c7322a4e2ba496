/*
 * Starts Baidu account login for the owning login screen when the attached view is tapped.
 */
package com.vellano.account.login;

import android.view.View;

final class BaiduLoginClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	BaiduLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.startBaiduLogin(activity);
	}

}
