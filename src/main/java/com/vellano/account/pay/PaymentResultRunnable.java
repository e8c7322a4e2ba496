/*
 * Final step of a payment, run through the handler passed to PaymentResultHelper.notifyPayResult.
 * On result 0, when the resource flag allows it, it opens PaymentSuccessActivity with the good
 * name. In every case it sets PaymentActionActivity.payFinished, finishes the given activity and
 * clears any registered callback.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dian91.account.R;

final class PaymentResultRunnable implements Runnable {
	final int resultCode;
	final String goodName;
	final String orderId;
	final Activity activity;

	PaymentResultRunnable(Activity activity, int resultCode,
			String goodName, String orderId) {
		this.activity = activity;
		this.resultCode = resultCode;
		this.goodName = goodName;
		this.orderId = orderId;
	}

	public final void run() {
		Context context = activity.getApplicationContext();
		if (resultCode == 0
				&& context.getResources().getBoolean(
						R.integer.payment_success_hint)) {
			Intent intent = new Intent();
			intent.setClass(activity, PaymentSuccessActivity.class);
			intent.putExtra("pay_content", goodName);
			activity.startActivity(intent);
		}
		// If the amount screen is still on the back stack, this flag makes it close itself in
		// onResume.
		PaymentActionActivity.payFinished = true;
		activity.finish();
		if (PaymentResultHelper.callback != null) {
			PaymentResultHelper.clearCallback();
		}
	}
}
