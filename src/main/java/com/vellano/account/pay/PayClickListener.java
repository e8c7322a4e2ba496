/*
 * Starts payment for one channel row of the payment center list. It refuses an amount of 0 or less
 * with a short toast. Otherwise it shows the shared progress dialog and records the channel type
 * as the activity's pay flag. It then hands the order id, item name and amount to the activity's
 * static startPayment.
 */
package com.vellano.account.pay;

import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;

final class PayClickListener implements View.OnClickListener {

	final PaymentCenterActivity.PaymentChannelAdapter adapter;
	final PaymentCenterActivity.PaymentChannel item;

	PayClickListener(PaymentCenterActivity.PaymentChannelAdapter adapter,
			PaymentCenterActivity.PaymentChannel item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.amount <= 0) {
			Toast.makeText(
					adapter.activity,
					adapter.activity
							.getString(R.string.payment_wrong_amount),
					Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.activity.progressDialog.show();
		adapter.activity.payFlag = item.type;
		PaymentCenterActivity.startPayment(adapter.activity, adapter.activity,
				adapter.activity.handler, item.type,
				adapter.activity.orderId,
				adapter.activity.itemName,
				adapter.activity.itemName,
				adapter.activity.amount,
				adapter.activity.progressDialog);
	}

}
