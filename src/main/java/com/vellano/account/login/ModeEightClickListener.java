package com.vellano.account.login;

import android.view.View;

final class ModeEightClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ModeEightClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        ThirdPartyLogin.startLoginActivity(activity, 8);
	}

}
