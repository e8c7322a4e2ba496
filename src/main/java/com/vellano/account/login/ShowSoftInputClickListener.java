/*
 * On click, asks the input method service to show the soft keyboard for the nickname field,
 * passing no flags.
 */
package com.vellano.account.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	ShowSoftInputClickListener(UserInfoActivity userinfoactivity) {
		activity = userinfoactivity;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.nicknameInput, 0);
	}
}
