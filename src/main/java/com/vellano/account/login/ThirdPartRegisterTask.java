/*
 * Sends the activity's registerToken, the phone number and the verification code to the
 * third-party registration endpoint. It posts the server response to ThirdPartRegisterResultTask
 * on the activity's handler.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class ThirdPartRegisterTask implements Runnable {
	final RegisterOrBindActivity activity;

    ThirdPartRegisterTask(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void run() {
        try {
            // A session without auto-login is started first, as in RegisterTask and
            // ResetPasswordTask.
            LoginSession.initSessionNoAutoLogin(activity);
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("registertoken", activity.registerToken);
            jsonobject.put("phonecountrycode", "86");
            jsonobject.put("phonenumber", activity.phoneNumber);
            jsonobject.put("validatecode", activity.checkCodeInput.getText().toString());
            String body = jsonobject.toString();
            HashMap hashmap = new HashMap();
            LoginSession.addCommonParams(hashmap, activity.getApplicationContext(), body);
            ApiResponse apiresponse = LoginSession.requestWithSession("http://account-api.example/account/ThirdPartRegister", hashmap, body);
            activity.handler.post(new ThirdPartRegisterResultTask(this, apiresponse));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
