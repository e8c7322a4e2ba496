/*
 * Handles a lost session while the avatar loads: it dismisses the loading dialog, shows a timeout
 * toast, returns to the main activity and closes UserInfoActivity.
 */
package com.vellano.account.login;

import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

final class LoadHeaderSessionTimeoutTask implements Runnable {
	final LoadHeaderTask task;
	final Context context;

	LoadHeaderSessionTimeoutTask(LoadHeaderTask task, final Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void run() {
		task.activity.loadingDialog.dismiss();
		Toast.makeText(context, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
		LoginStateManager.startMainActivity(context, null);
		task.activity.finish();
	}
}
