/*
 * Watches the login screen's password field and passes null to LoginSession.setPhonePassword once
 * the field is emptied.
 */
package com.vellano.account.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ClearSavedPasswordWatcher implements TextWatcher {

	final MainActivity activity;

	ClearSavedPasswordWatcher(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Only the final text is checked and the other two callbacks do nothing, so deleting part
		// of the text keeps the saved value.
		if (TextUtils.isEmpty(s.toString())) {
			LoginSession.setPhonePassword(activity, null);
		}
	}

}
