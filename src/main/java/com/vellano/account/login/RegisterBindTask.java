/*
 * Passes the phone number, the code typed at run time and the stored password to
 * LoginManager.registerByPhone, together with the activity's handler and loading dialog.
 */
package com.vellano.account.login;

final class RegisterBindTask implements Runnable {
	final RegisterOrBindActivity activity;
	final String password;

	RegisterBindTask(RegisterOrBindActivity activity,
			String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void run() {
		LoginManager.registerByPhone(activity, activity.handler,
				activity.loadingDialog, activity.phoneNumber,
				activity.checkCodeInput.getText().toString(), password);
	}
}
