package com.vellano.account.login;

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
				.getSystemService("input_method");
		imm.showSoftInput(activity.nicknameInput, 0);
	}
}
