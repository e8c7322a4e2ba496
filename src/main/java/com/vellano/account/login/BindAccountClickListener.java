package com.vellano.account.login;

import android.view.View;

final class BindAccountClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	BindAccountClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.loginWeChat(activity);
	}

}
