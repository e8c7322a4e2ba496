/*
 * Completes a third-party registration. On failure it re-enables the bind and skip views and shows
 * the body with the result code. On success it stores the session id, user id and auto-login
 * token, then closes the screen.
 */
package com.vellano.account.login;

import android.widget.Toast;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;

final class ThirdPartRegisterResultTask implements Runnable {
	final ThirdPartRegisterTask task;
    final ApiResponse response;

    ThirdPartRegisterResultTask(final ThirdPartRegisterTask thirdpartregistertask, ApiResponse apiresponse) {
        task = thirdpartregistertask;
        response = apiresponse;
    }

    @Override
    public final void run() {
        if (!response.isSuccess()) {
            // Both views become enabled again so the user can retry or skip.
            task.activity.bindPhoneNumberView.setEnabled(true);
            task.activity.skipView.setEnabled(true);
            Toast.makeText(task.activity.getApplicationContext(), response.getBody() + " resultCode =  " + response.getCode(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            String message = response.getMessage();
            // Parsing finishes before any setter runs, so a missing key stores nothing, and the
            // catch re-enables the views as a server failure does. Unlike RegisterResultTask, this
            // path neither opens UserInfoActivity nor sets LoginStateManager.enabled.
            JSONObject jsonobject = new JSONObject(message);
            long userId = jsonobject.getLong("userid");
            String sessionId = jsonobject.getString("SessionId");
            String autoLoginToken = jsonobject.getString("AutoLoginToken");
            LoginSession.setSessionId(sessionId);
            LoginSession.setUserId(task.activity, userId);
            LoginSession.setAutoLoginToken(task.activity, autoLoginToken);
            task.activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
            task.activity.bindPhoneNumberView.setEnabled(true);
            task.activity.skipView.setEnabled(true);
        }
    }
}
