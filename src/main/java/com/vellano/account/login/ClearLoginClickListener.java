package com.vellano.account.login;

import android.view.View;

final class ClearLoginClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ClearLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.startBaiduLogin(activity);
	}

}
