/*
 * Click handler that closes the payment success screen on any click by finishing the activity
 * passed at construction.
 */
package com.vellano.account.pay;

import android.view.View;

final class CloseSuccessClickListener implements View.OnClickListener {

	final PaymentSuccessActivity activity;

	CloseSuccessClickListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
