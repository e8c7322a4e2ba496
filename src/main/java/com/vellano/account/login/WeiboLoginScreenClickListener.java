/*
 * Starts ThirdPartyLogin's login activity from the owning MainActivity, passing the value 4, when
 * the bound view is clicked.
 */
package com.vellano.account.login;

import android.view.View;

final class WeiboLoginScreenClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	WeiboLoginScreenClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.startLoginActivity(activity, 4);
	}

}
