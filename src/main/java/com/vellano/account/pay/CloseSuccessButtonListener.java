/*
 * Button handler that closes the payment success screen by finishing the activity passed at
 * construction, with nothing else done.
 */
package com.vellano.account.pay;

import android.view.View;

final class CloseSuccessButtonListener implements View.OnClickListener {

	final PaymentSuccessActivity activity;

	CloseSuccessButtonListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
