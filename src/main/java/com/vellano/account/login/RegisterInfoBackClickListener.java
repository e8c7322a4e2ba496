/*
 * Closes the register-info page when its back button is tapped, returning to whichever screen
 * opened it.
 */
package com.vellano.account.login;

import android.view.View;

final class RegisterInfoBackClickListener implements View.OnClickListener {

	final RegisterInfoActivity activity;

	RegisterInfoBackClickListener(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
