/*
 * Closes the change-password screen when its top-panel back button is tapped, by finishing the
 * owning activity.
 */
package com.vellano.account.login;

import android.view.View;

final class ChangePasswordBackListener implements View.OnClickListener {

	final ChangePasswordActivity activity;

	ChangePasswordBackListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
