/*
 * Moves from choosing an amount to the payment center screen. With a positive amount it builds an
 * explicit intent to the payment center and adds the app id only when it is positive. It then adds
 * either fixed partner-order extras or direct order extras, depending on the activity's useV2
 * flag.
 */
package com.vellano.account.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;

final class PaymentStartClickListener implements View.OnClickListener {

	final PaymentActionActivity activity;

	PaymentStartClickListener(PaymentActionActivity activity) {
		this.activity = activity;
	}



	@Override
	public final void onClick(View v) {
		// An amount of 0 or less only shows a long toast and opens nothing.
		if (activity.amount <= 0) {
			Toast.makeText(activity,
					R.string.payment_choose_right_amount,
					Toast.LENGTH_LONG).show();
		} else {
			Intent centerIntent = new Intent();
			centerIntent.setClass(activity,
					PaymentCenterActivity.class);
			if (activity.appId > 0) {
				centerIntent.putExtra("pay_appid", activity.appId);
			}
			// In this branch the amount is not sent. The center gets recharge type 1, with zero
			// for good id, good type, once and settle-up.
			if (activity.useV2) {
				centerIntent.putExtra("useV2",true);
				centerIntent.putExtra("pay_rechargeType", 1);
				centerIntent.putExtra("pay_goodId", 0L);
				centerIntent.putExtra("pay_goodType", 0);
				centerIntent.putExtra("pay_item_name", activity.goodName);
				centerIntent.putExtra("pay_onlyOnce", 0);
				centerIntent.putExtra("pay_settleupWay", 0);
			} else {
				centerIntent.putExtra("pay_amount",
						activity.amount * 1.0f);
				centerIntent.putExtra("pay_item_name",
						activity.goodName);
				// The item amount is the chosen amount times the activity's ratio; for example, 10
				// with a ratio of 100 gives 1000.
				centerIntent.putExtra("pay_item_amount",
						activity.amount * activity.ratio);
				centerIntent.putExtra("pay_order_id",
						activity.orderId);
				centerIntent.putExtra("pay_order_sign",
						activity.orderSign);
			}
			activity.startActivity(centerIntent);
		}
	}

}
