/*
 * Opens PaymentIntroductionActivity over the payment amount screen when its top-right control is
 * tapped, leaving the amount screen on the back stack.
 */
package com.vellano.account.pay;

import android.content.Intent;
import android.view.View;

final class IntroClickListener implements View.OnClickListener {
	final PaymentActionActivity activity;

	IntroClickListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, PaymentIntroductionActivity.class);
		activity.startActivity(intent);
	}
}
