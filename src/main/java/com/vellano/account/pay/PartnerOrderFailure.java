/*
 * Posted after the partner order request fails. It shows the response body as a long toast, then
 * finishes the payment center, since no order exists to pay.
 */
package com.vellano.account.pay;

import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class PartnerOrderFailure implements Runnable {

	final InitPartnerOrderTask parent;
	final ApiResponse response;

	PartnerOrderFailure(InitPartnerOrderTask parent, ApiResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public final void run() {
		Toast.makeText(parent.context, response.getBody(),
				Toast.LENGTH_LONG).show();
		parent.activity.finish();
	}

}
