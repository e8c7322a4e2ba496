package com.vellano.account.login;

import android.view.View;

final class ModeFourClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ModeFourClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.startLoginActivity(activity, 4);
	}

}
