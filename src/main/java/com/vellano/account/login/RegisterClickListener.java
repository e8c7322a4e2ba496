/*
 * Opens RegisterOrBindActivity in mode 0: the plain registration form with a password field, plus
 * the user agreement when a register-info URL is set.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	final MainActivity activity;

	RegisterClickListener(MainActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public final void onClick(View v) {
		Intent regiserIntent = new Intent();
		regiserIntent.setClass(activity, RegisterOrBindActivity.class);
		regiserIntent.putExtra("type", 0);
		activity.startActivity(regiserIntent);
	}
}
