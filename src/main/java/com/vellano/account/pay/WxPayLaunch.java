/*
 * Runs on the handler once an order is created. It dismisses the order task's dialog and starts a
 * payment activity inside the app's own package, passing the server's pay parameter as an extra.
 */
package com.vellano.account.pay;

import android.content.ComponentName;
import android.content.Intent;

final class WxPayLaunch implements Runnable {

	final InitOrderTask parent;
	final String charge;

	WxPayLaunch(InitOrderTask parent, String charge) {
		this.parent = parent;
		this.charge = charge;
	}

	@Override
	public final void run() {
		parent.dialog.dismiss();
		Intent i = new Intent();
		String packageName = parent.context.getPackageName();
		ComponentName componetName = new ComponentName(packageName,
				packageName + ".wxapi.WXPayEntryActivity");

		i.setComponent(componetName);
		i.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
		// The result comes back to the task's context activity through onActivityResult with
		// request code 1001.
		parent.context.startActivityForResult(i,
				1001);
	}

}
