/*
 * Saves the avatar URL, nickname and gender from UserInfoActivity and, when the update succeeds,
 * runs the login-success flow. A lost session instead posts SaveUserInfoSessionTimeoutTask.
 */
package com.vellano.account.login;

import android.content.Context;

final class SaveUserInfoTask implements Runnable {
	final UserInfoActivity activity;

	SaveUserInfoTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Context context = activity.getApplicationContext();
			if (!LoginSession.isLoggedIn(context)) {
				activity.handler.post(new SaveUserInfoSessionTimeoutTask(this, context));
				return;
			}
			// A false result skips onLoginSuccess, and this task shows no message.
			if (activity.updateUserInfo(
					activity.avatarUrl,
					activity.nicknameInput.getText().toString(),
					activity.gender)) {
				LoginManager.onLoginSuccess(activity, activity.handler,
						activity.loadingDialog);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
