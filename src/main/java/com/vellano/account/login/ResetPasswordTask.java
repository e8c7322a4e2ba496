/*
 * Sends the phone number, verification code and new password to the reset-password endpoint. It
 * posts the response to ResetPasswordResultTask through the activity's handler; an exception is
 * printed and nothing is posted.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class ResetPasswordTask implements Runnable {
	final RegisterOrBindActivity activity;
    final String newPassword;

    ResetPasswordTask(final RegisterOrBindActivity registerorbindactivity, String s) {
        activity = registerorbindactivity;
        newPassword = s;
    }

    @Override
    public final void run() {
        try {
            // Unlike RegisterTask, this passes the activity itself rather than its application
            // context to session setup. Setup happens before the common parameters and the request
            // are built.
            LoginSession.initSessionNoAutoLogin(activity);
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("phonecountrycode", "86");
            jsonobject.put("phonenumber", activity.phoneNumber);
            jsonobject.put("validatecode", activity.checkCodeInput.getText().toString());
            // The key here is newpassword, whereas registration uses password.
            jsonobject.put("newpassword", newPassword);
            String body = jsonobject.toString();
            HashMap hashmap = new HashMap();
            LoginSession.addCommonParams(hashmap, activity.getApplicationContext(), body);
            ApiResponse apiresponse = LoginSession.requestWithSession("http://account-api.example/account/Resetpassword", hashmap, body);
            activity.handler.post(new ResetPasswordResultTask(this, apiresponse));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
