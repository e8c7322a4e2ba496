package com.vellano.account.pay;

import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;

final class PayClickListener implements View.OnClickListener {

	final PaymentCenterActivity.PaymentChannelAdapter holder;
	final PaymentCenterActivity.PaymentChannel item;

	PayClickListener(PaymentCenterActivity.PaymentChannelAdapter holder,
			PaymentCenterActivity.PaymentChannel item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (holder.activity.amount <= 0) {
			Toast.makeText(
					holder.activity,
					holder.activity
							.getString(R.string.payment_wrong_amount),
					Toast.LENGTH_SHORT).show();
			return;
		}
		holder.activity.progressDialog.show();
		holder.activity.payFlag = item.type;
		PaymentCenterActivity.startPayment(holder.activity, holder.activity,
				holder.activity.handler, item.type,
				holder.activity.orderId,
				holder.activity.itemName,
				holder.activity.itemName,
				holder.activity.amount,
				holder.activity.progressDialog);
	}

}
