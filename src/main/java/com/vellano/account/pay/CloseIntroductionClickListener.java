/*
 * Click handler that closes the payment introduction screen on any click by finishing the activity
 * it was built with.
 */
package com.vellano.account.pay;

import android.view.View;

final class CloseIntroductionClickListener implements View.OnClickListener {

	final PaymentIntroductionActivity activity;

	CloseIntroductionClickListener(PaymentIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
