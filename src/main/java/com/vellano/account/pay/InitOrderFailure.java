/*
 * Posted by the order task when order creation fails. It dismisses the task's progress dialog,
 * then shows the response body as a long toast in the task's context.
 */
package com.vellano.account.pay;

import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class InitOrderFailure implements Runnable {

	final InitOrderTask parent;
	final ApiResponse response;

	InitOrderFailure(InitOrderTask parent, ApiResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public final void run() {
		parent.dialog.dismiss();
		Toast.makeText(parent.context, response.getBody(),
				Toast.LENGTH_LONG).show();
	}

}
