/*
 * Handles a missing login during the partner order step. It dismisses the center's progress dialog
 * when one exists and shows a short timeout toast through the application context. It then opens
 * the main activity through the login state manager and finishes the payment center.
 */
package com.vellano.account.pay;

import android.widget.Toast;

import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;

final class PartnerOrderSessionTimeout implements Runnable {

	final InitPartnerOrderTask parent;

	PartnerOrderSessionTimeout(InitPartnerOrderTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
		Toast.makeText(parent.context.getApplicationContext(),
				R.string.account_session_timeout, Toast.LENGTH_SHORT)
				.show();
		LoginStateManager.getInstance().startMainActivity(parent.context,
				null);
		parent.activity.finish();
	}

}
