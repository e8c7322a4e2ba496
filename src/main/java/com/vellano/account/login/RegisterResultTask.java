/*
 * Completes a phone registration on the handler. A failed response is shown as a toast. A
 * successful one is parsed into session data, after which the flow moves on to UserInfoActivity.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class RegisterResultTask implements Runnable {
	final RegisterTask task;
    final ApiResponse response;

    RegisterResultTask(RegisterTask registertask, ApiResponse apiresponse) {
        task = registertask;
        response = apiresponse;
    }

    @Override
    public final void run() {
        try {
            if (!response.isSuccess()) {
                Toast.makeText(task.activity.getApplicationContext(), response.getBody(), Toast.LENGTH_LONG).show();
                if (LoginManager.sessionListener != null) {
                }
            } else {
                String message = response.getMessage();
                // All three fields are read before anything is stored. getLong and getString throw
                // on a missing key, so a malformed reply leaves the session unchanged and the
                // exception is only printed.
                JSONObject jsonobject = new JSONObject(message);
                long userId = jsonobject.getLong("userid");
                String sessionId = jsonobject.getString("SessionId");
                String autoLoginToken = jsonobject.getString("AutoLoginToken");
                LoginSession.setSessionId(sessionId);
                LoginSession.setUserId(task.activity, userId);
                LoginSession.setAutoLoginToken(task.activity, autoLoginToken);
                // Only now, with the session stored, is the login state marked enabled.
                // UserInfoActivity then opens with the change-avatar option shown, and this screen
                // closes.
                LoginStateManager.enabled = true;
                Intent intent = new Intent();
                intent.setClass(task.activity, UserInfoActivity.class);
                intent.putExtra("isShowChangeUserHeader", true);
                task.activity.startActivity(intent);
                task.activity.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
