package com.vellano.account.login;

import android.view.View;

final class ModeSevenClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ModeSevenClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        ThirdPartyLogin.startLoginActivity(activity, 7);
	}

}
