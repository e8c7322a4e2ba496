/*
 * Sends the request that creates a payment order on the server and is meant to run off the UI
 * thread. It checks the login session and fills in the partner id from a resource when unset. It
 * posts a JSON body of order fields and stores the returned order serial on the activity. Each
 * outcome goes back through the handler as a Runnable: session timeout, the payment launch with
 * the returned pay parameter, or a failure toast.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.vellano.account.login.LoginSession;
import com.dian91.account.R;
import com.dalneno.net.http.ApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

final class InitOrderTask implements Runnable {

	final PaymentCenterActivity activity;
	final Activity context;
	final Handler handler;
	final ProgressDialog dialog;
	final int payType;
	final String partnerOrderSerial;
	final String goodName;
	final String goodEx;
	final float amount;

	InitOrderTask(PaymentCenterActivity activity, Activity context,
			Handler handler, ProgressDialog dialog, int payType,
			String partnerOrderSerial, String goodName, String goodEx,
			float amount) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.dialog = dialog;
		this.payType = payType;
		this.partnerOrderSerial = partnerOrderSerial;
		this.goodName = goodName;
		this.goodEx = goodEx;
		this.amount = amount;
	}

	@Override
	public final void run() {
		try {
			if (!LoginSession.isLoggedIn(context)) {
				handler.post(new InitOrderSessionTimeout(this));
				return;
			}

			// A negative appId marks it as unset. The resource value is written onto the activity,
			// so later runs skip this lookup.
			if (activity.appId < 0) {
				activity.appId = context.getResources().getInteger(
						R.integer.payment_app_id);

			}
			String url = "http://pay.example/pay/InitOrder";

			JSONObject obj = new JSONObject();
			obj.put("PayType", payType);
			obj.put("PartnerId", activity.appId);
			obj.put("PartnerOdSerial", partnerOrderSerial);
			obj.put("OrderSign", activity.orderSign);
			obj.put("GoodName", goodName);
			obj.put("GoodEx", goodEx);
			// The float is sent as a string; for example, 6.0f becomes "6.0".
			obj.put("Amount", "" + amount);
			// Sent as 1 or 0 from the old-order flag that the partner order task stores from
			// IsOldOrder.
			obj.put("IsContinue", activity.oldOrder ? 1 : 0);

			String params = obj.toString();
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			LoginSession.addCommonParams(paramsMap, context, params);

			ApiResponse response = LoginSession.requestWithSession(url,
					paramsMap, params);
			if (response.isSuccess()) {
				String result = response.getMessage();
				JSONObject jObj = new JSONObject(result);
				activity.orderSerial = jObj.optString("OrderSerial");
				// getString throws when PayParam is absent. That lands in the catch below, which
				// reports the generic payment error.
				String charge = jObj.getString("PayParam");

				handler.post(new WxPayLaunch(this, charge));
			} else {
				handler.post(new InitOrderFailure(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether network or JSON, becomes a failure response carrying the
			// localized payment error. This way the dialog is still dismissed on the handler.
			ApiResponse failure = new ApiResponse();
			failure.setBody(context.getString(R.string.payment_error));
			handler.post(new InitOrderFailure(this, failure));
		}
	}

}
