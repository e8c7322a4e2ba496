/*
 * On click, empties the custom amount field, clears the currently selected unit and then selects
 * this listener's unit. The effect is that a preset unit replaces any typed amount.
 */
package com.vellano.account.pay;

import android.view.View;

final class ClearAmountClickListener implements View.OnClickListener {

	final PaymentActionActivity.PaymentUnitAdapter adapter;
	final PaymentActionActivity.PaymentUnit item;

	ClearAmountClickListener(PaymentActionActivity.PaymentUnitAdapter adapter,
			PaymentActionActivity.PaymentUnit item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.customInput.setText("");
		adapter.activity.clearSelectedUnit();
		adapter.activity.selectUnit(item);
	}

}
