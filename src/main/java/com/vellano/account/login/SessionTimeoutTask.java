package com.vellano.account.login;

import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

final class SessionTimeoutTask implements Runnable {
	final LoadHeaderTask task;
	final Context context;

	SessionTimeoutTask(LoadHeaderTask loadheaderTask, final Context context2) {
		task = loadheaderTask;
		context = context2;
	}

	@Override
	public final void run() {
		task.activity.loadingDialog.dismiss();
		Toast.makeText(context, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
		LoginStateManager.getInstance();
		LoginStateManager.startMainActivity(context, null);
		task.activity.finish();
	}
}
