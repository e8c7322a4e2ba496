/*
 * Checks the login form on the UI thread. If it passes, the listener shows the loading dialog and
 * starts LoginTask on a pool thread with the entered name and password.
 */
package com.vellano.account.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;
import com.dalneno.net.ThreadPools;

final class SubmitLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	SubmitLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// The network check runs first, so an offline tap shows only the network error even when
		// the fields are empty.
		if (!DeviceInfo.isNetworkAvailable(activity.getApplicationContext())) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
			return;
		}

		final String userName = activity.userNameInput.getText().toString();
		final String password = activity.passwordInput.getText().toString();

		// TextUtils.isEmpty tests only null or zero length, so whitespace-only input passes.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.account_input_right_info, Toast.LENGTH_SHORT)
					.show();

			return;
		}

		activity.loadingDialog.show();

		ThreadPools.runConcurrently(new LoginTask(this, userName, password));

	}
}
