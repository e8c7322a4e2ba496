/*
 * Handles a missing login during the status report. It dismisses the payment center's progress
 * dialog, shows a short timeout toast through the application context, opens the main activity and
 * finishes the context activity.
 */
package com.vellano.account.pay;

import android.widget.Toast;

import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;

final class ReportStatusSessionTimeout implements Runnable {

	final ReportOrderStatusTask parent;

	ReportStatusSessionTimeout(ReportOrderStatusTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.progressDialog.dismiss();
		Toast.makeText(parent.context.getApplicationContext(),
				R.string.account_session_timeout, Toast.LENGTH_SHORT)
				.show();
		LoginStateManager.getInstance().startMainActivity(
				parent.context, null);
		parent.context.finish();
	}

}
