/*
 * Opens RegisterOrBindActivity in mode 2, which that activity lays out as the reset-password form
 * with a visible password field.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

final class ForgetPasswordClickListener implements View.OnClickListener {

	final MainActivity activity;

	ForgetPasswordClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent regiserIntent = new Intent();
		regiserIntent.setClass(activity, RegisterOrBindActivity.class);
		regiserIntent.putExtra("type", 2);
		activity.startActivity(regiserIntent);
	}

}
