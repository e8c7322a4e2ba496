/*
 * Watches a login input field, and once its text becomes empty it clears the stored phone number
 * and password, so no saved credentials stay paired with an emptied field.
 */
package com.vellano.account.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ClearFieldsTextWatcher implements TextWatcher {

	final MainActivity activity;
	
	ClearFieldsTextWatcher(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		if (TextUtils.isEmpty(input)) {
			LoginSession.setPhoneNumber(activity, null);				
			LoginSession.setPhonePassword(activity, null);	
		}	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
