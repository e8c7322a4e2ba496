/*
 * Sends the entered phone number and verification code to the bind-phone endpoint for the
 * logged-in account. It then hands the response to BindPhoneResultTask through the activity's
 * handler.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class BindPhoneTask implements Runnable {
	final RegisterOrBindActivity activity;

    BindPhoneTask(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void run() {
        try {
            // When not logged in, the task returns without posting anything, so no toast or screen
            // change follows.
            if (!LoginSession.isLoggedIn(activity)) {
                return;
            }
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("newcountrycode", "86");
            jsonobject.put("newnumber", activity.phoneNumber);
            jsonobject.put("validatecode", activity.checkCodeInput.getText().toString());
            String body = jsonobject.toString();
            HashMap hashmap = new HashMap();
            // The same body string goes to addCommonParams and to the request, so both see
            // identical text.
            LoginSession.addCommonParams(hashmap, activity.getApplicationContext(), body);
            ApiResponse apiresponse = LoginSession.requestWithSession("http://account-api.example/account/BindUserPhone", hashmap, body);
            activity.handler.post(new BindPhoneResultTask(this, apiresponse));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
