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
            task.activity.bindPhoneNumberView.setEnabled(true);
            task.activity.skipView.setEnabled(true);
            Toast.makeText(task.activity.getApplicationContext(), (new StringBuilder()).append(response.getBody()).append(" resultCode =  ").append(response.getCode()).toString(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            String s = response.getMessage();
            JSONObject jsonobject = new JSONObject(s);
            long l = jsonobject.getLong("userid");
            String s1 = jsonobject.getString("SessionId");
            String s2 = jsonobject.getString("AutoLoginToken");
            LoginSession.setSessionId(s1);
            LoginSession.setUserId(task.activity, l);
            LoginSession.setAutoLoginToken(task.activity, s2);
            task.activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
            task.activity.bindPhoneNumberView.setEnabled(true);
            task.activity.skipView.setEnabled(true);
        }
    }
}
