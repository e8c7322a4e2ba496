/*
 * Posts payment results to the main thread as PaymentResultRunnable and holds a static
 * PaymentCallback slot, which that runnable clears once a result has been handled.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.os.Handler;

public final class PaymentResultHelper {
	public static PaymentCallback callback = null;

	public static void notifyPayResult(Activity activity, Handler handler, int resultCode, String goodName, String orderId) {
		handler.post(new PaymentResultRunnable(activity, resultCode,
				goodName, orderId));
	}

	public static void clearCallback() {
		callback = null;
	}

	public interface PaymentCallback {
	}
}
