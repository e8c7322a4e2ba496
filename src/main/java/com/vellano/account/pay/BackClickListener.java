/*
 * Closes the payment amount screen when its back control is tapped, without setting a result.
 */
package com.vellano.account.pay;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final PaymentActionActivity activity;

	BackClickListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
