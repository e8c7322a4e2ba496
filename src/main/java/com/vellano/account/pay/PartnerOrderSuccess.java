/*
 * Runs on the activity's handler once the partner order fields are stored, and asks the payment
 * center to display them.
 */
package com.vellano.account.pay;

final class PartnerOrderSuccess implements Runnable {

	final InitPartnerOrderTask parent;

	PartnerOrderSuccess(InitPartnerOrderTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.showPaymentInfo();
	}

}
