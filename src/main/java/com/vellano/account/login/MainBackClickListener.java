/*
 * Closes the login screen when its top-panel back button is tapped, by calling finish on the
 * activity.
 */
package com.vellano.account.login;

import android.view.View;

final class MainBackClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainBackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
