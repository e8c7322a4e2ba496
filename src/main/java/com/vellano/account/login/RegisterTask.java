/*
 * Builds a registration request from the phone number, the entered verification code and the
 * chosen password. It sends the request through LoginSession and posts the response to
 * RegisterResultTask on the activity's handler.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class RegisterTask implements Runnable {
	final RegisterOrBindActivity activity;
	final String password;

	RegisterTask(RegisterOrBindActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void run() {
		try {
			// A session without auto-login is set up first; addCommonParams and the request both
			// run after it.
			LoginSession
					.initSessionNoAutoLogin(activity.getApplicationContext());
			JSONObject json = new JSONObject();
			json.put("phonecountrycode", "86");
			json.put("phonenumber", activity.phoneNumber);
			json.put("validatecode", activity.checkCodeInput.getText()
					.toString());
			json.put("password", password);
			String body = json.toString();
			HashMap params = new HashMap();
			LoginSession.addCommonParams(params,
					activity.getApplicationContext(), body);
			ApiResponse response = LoginSession.requestWithSession(
					"http://account-api.example/account/Register", params,
					body);
			activity.handler.post(new RegisterResultTask(this, response));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
