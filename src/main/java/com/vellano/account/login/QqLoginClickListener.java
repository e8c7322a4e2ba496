/*
 * Starts QQ login through ThirdPartyLogin; MainActivity binds it only when thirdPartyLoginType is
 * 1.
 */
package com.vellano.account.login;

import android.view.View;

final class QqLoginClickListener implements View.OnClickListener {

	final MainActivity activity;

	QqLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onClick(View v) {
		ThirdPartyLogin.loginQq(activity);
	}
}
