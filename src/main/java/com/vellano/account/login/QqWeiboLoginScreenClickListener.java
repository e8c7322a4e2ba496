/*
 * Opens the third-party login flow with type code 7 when the attached view is tapped.
 */
package com.vellano.account.login;

import android.view.View;

final class QqWeiboLoginScreenClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	QqWeiboLoginScreenClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        ThirdPartyLogin.startLoginActivity(activity, 7);
	}

}
