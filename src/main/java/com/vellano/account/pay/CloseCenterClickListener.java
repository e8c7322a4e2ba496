/*
 * Click handler that closes the payment center screen by finishing the activity it was built with,
 * with no other cleanup.
 */
package com.vellano.account.pay;

import android.view.View;

final class CloseCenterClickListener implements View.OnClickListener {

	final PaymentCenterActivity activity;

	CloseCenterClickListener(PaymentCenterActivity activity) {
		this.activity = activity;
	}



	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
