/*
 * Opens the third-party login flow with type code 2 when the attached view is tapped.
 */
package com.vellano.account.login;

import android.view.View;

final class QqLoginScreenClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	QqLoginScreenClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ThirdPartyLogin.startLoginActivity(activity, 2);
	}

}
