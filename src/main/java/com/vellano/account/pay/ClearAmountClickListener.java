package com.vellano.account.pay;

import android.view.View;

final class ClearAmountClickListener implements View.OnClickListener {

	final PaymentActionActivity.PaymentUnitAdapter holder;
	final PaymentActionActivity.PaymentUnit item;

	ClearAmountClickListener(PaymentActionActivity.PaymentUnitAdapter holder,
			PaymentActionActivity.PaymentUnit item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		holder.activity.customInput.setText("");
		holder.activity.clearSelectedUnit();
		holder.activity.selectUnit(item);
	}

}
