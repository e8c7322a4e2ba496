/*
 * Posted by the order task when no login session is found. It dismisses the progress dialog and
 * shows a short session-timeout toast through the application context. It then opens the main
 * activity through the login state manager and finishes the calling activity.
 */
package com.vellano.account.pay;

import android.widget.Toast;

import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;

final class InitOrderSessionTimeout implements Runnable {

	final InitOrderTask parent;

	InitOrderSessionTimeout(InitOrderTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.dialog.dismiss();
		Toast.makeText(parent.context.getApplicationContext(),
				R.string.account_session_timeout, Toast.LENGTH_SHORT)
				.show();
		LoginStateManager.getInstance().startMainActivity(
				parent.context, null);
		parent.context.finish();
	}

}
