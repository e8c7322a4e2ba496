/*
 * Sends the stored order serial to the server's order-status endpoint and is meant to run off the
 * UI thread. When logged in, it sends a JSON body holding only the serial, together with the
 * session's common parameters. The outcome is only logged and exceptions are printed, so nothing
 * reaches the user. Without a session it posts the timeout Runnable instead.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.util.Log;

import com.vellano.account.login.LoginSession;
import com.dalneno.net.http.ApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

final class ReportOrderStatusTask implements Runnable {

	final PaymentCenterActivity activity;
	final Activity context;

	ReportOrderStatusTask(PaymentCenterActivity activity,
			final Activity context) {
		this.activity = activity;
		this.context = context;
	}



	@Override
	public final void run() {
		try {
			if (!LoginSession.isLoggedIn(context)) {
				activity.handler.post(new ReportStatusSessionTimeout(this));
				return;
			}
			String url = "http://pay.example/pay/ReportOrderStatus";

			JSONObject obj = new JSONObject();
			obj.put("OrderSerial", activity.orderSerial);
			Log.e("xxxreportOrderStatus", obj.toString());

			String params = obj.toString();
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			LoginSession.addCommonParams(paramsMap, context, params);
			ApiResponse response = LoginSession.requestWithSession(url,
					paramsMap, params);
			if (response.isSuccess()) {
				Log.e("reportOrderStatus", "success");
			} else {
				Log.e("reportOrderStatus", "fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
