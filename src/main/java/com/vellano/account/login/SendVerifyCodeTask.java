/*
 * Requests a verification code for the entered phone number. The result is routed to
 * SendVerifyCodeFailTask or SendVerifyCodeSuccessTask on the activity's handler.
 */
package com.vellano.account.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;
import com.dalneno.net.http.HttpConnection;

final class SendVerifyCodeTask implements Runnable {
    final RegisterOrBindActivity activity;

    SendVerifyCodeTask(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("phonecountrycode", "86");
            jsonobject.put("phonenumber", activity.phoneNumber);
            String body = jsonobject.toString();
            HashMap hashmap = new HashMap();
            LoginSession.addCommonParams(hashmap, activity.getApplicationContext(), body);
            // Unlike the other account calls here, this one goes straight through HttpConnection
            // with its own encryption type and key rather than LoginSession.requestWithSession. No
            // LoginSession setup runs before it.
            ApiResponse apiresponse = HttpConnection.execute(new HttpConnection.RequestConfig.RequestConfigBuilder().setUrl("http://account-api.example/account/SendVerifyCode").setParams(hashmap).setBody(body).setEncryptType(5).setKey("AMdMu8yuQx:Tjzx\\wSHTI8bl").build());
            if (!apiresponse.isSuccess()) {
                activity.handler.post(new SendVerifyCodeFailTask(this, apiresponse));
            } else {
                activity.handler.post(new SendVerifyCodeSuccessTask(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
