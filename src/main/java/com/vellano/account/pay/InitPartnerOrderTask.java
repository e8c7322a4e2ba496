/*
 * Requests a partner order before the payment center can show its payment details; it is meant to
 * run off the UI thread. It copies recharge and goods fields from the activity into a JSON body
 * and sends it with the session's common parameters. On success it writes the order serial, sign,
 * amount and old-order flag back onto the activity, then posts the success Runnable. A missing
 * session or any exception instead routes to the timeout or failure Runnable, and both of those
 * close the screen.
 */
package com.vellano.account.pay;

import android.content.Context;
import android.util.Log;

import com.vellano.account.login.LoginSession;
import com.dian91.account.R;
import com.dalneno.net.http.ApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

final class InitPartnerOrderTask implements Runnable {

	final PaymentCenterActivity activity;
	final Context context;

	InitPartnerOrderTask(PaymentCenterActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}



	@Override
	public final void run() {
		try {
			if (!LoginSession.isLoggedIn(context)) {
				activity.handler.post(new PartnerOrderSessionTimeout(this));
				return;
			}

			String url = "http://pay.example/pay/InitPartnerOrder";
			JSONObject obj = new JSONObject();
			obj.put("RechargeType", activity.rechargeType);
			obj.put("PartnerId",
					context.getResources().getInteger(R.integer.payment_app_id));
			// The partner order serial is always sent empty. The item name is used for both
			// GoodName and GoodEx.
			obj.put("PartnerOrderSerial", "");
			obj.put("GoodId", activity.goodId);
			obj.put("GoodType", activity.goodType);
			obj.put("GoodName", activity.itemName);
			obj.put("GoodEx", activity.itemName);
			obj.put("OnlyOnce", activity.onlyOnce);
			obj.put("SettleupWay", activity.settleupWay);

			String params = obj.toString();
			Log.e("xxx jsonStr", params);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			LoginSession.addCommonParams(paramsMap, context, params);

			ApiResponse response = LoginSession.requestWithSession(url,
					paramsMap, params);
			if (response.isSuccess()) {
				String result = response.getMessage();
				JSONObject jObj = new JSONObject(result);
				activity.orderId = jObj.optString("OrderSerial");
				activity.orderSign = jObj.optString("OrderSign");
				// optInt gives 0 when NeedRechargePrice is missing. The pay button then rejects
				// that amount because it is not above 0.
				activity.amount = jObj.optInt("NeedRechargePrice");
				activity.oldOrder = jObj.optInt("IsOldOrder") == 1;

				Log.e("xxx result", result);
				activity.handler.post(new PartnerOrderSuccess(this));
			} else {
				activity.handler.post(new PartnerOrderFailure(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApiResponse failure = new ApiResponse();
			failure.setBody(context.getString(R.string.payment_error));
			activity.handler.post(new PartnerOrderFailure(this, failure));
		}
	}

}
