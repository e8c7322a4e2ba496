/*
 * Sends a password change for the logged-in user and hands the response to
 * ChangePasswordResultTask on the activity's handler. The request body is a JSON object holding
 * the new and old password. The same body string is given to addCommonParams and to the request.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class ChangePasswordTask implements Runnable {

    final ChangePasswordClickListener owner;
    final String newPassword;
    final String oldPassword;

    ChangePasswordTask(ChangePasswordClickListener changePasswordClickListener, String newPassword, String oldPassword) {
        owner = changePasswordClickListener;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public final void run() {
        try {
            // When no user is logged in, nothing is sent and no result task is posted, so the
            // screen gets no feedback.
            if (LoginSession.isLoggedIn(owner.activity)) {
                JSONObject json = new JSONObject();
                json.put("newpassword", newPassword);
                json.put("oldpassword", oldPassword);
                String body = json.toString();
                HashMap<String, String> params = new HashMap<String, String>();
                LoginSession.addCommonParams(params, owner.activity.getApplicationContext(), body);
                ApiResponse response = LoginSession.requestWithSession("http://api.account.example/account/ChangePassWord", params, body);
                owner.activity.handler.post(new ChangePasswordResultTask(this, response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
