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
                String s = response.getMessage();
                JSONObject jsonobject = new JSONObject(s);
                long l = jsonobject.getLong("userid");
                String s1 = jsonobject.getString("SessionId");
                String s2 = jsonobject.getString("AutoLoginToken");
                LoginSession.setSessionId(s1);
                LoginSession.setUserId(task.activity, l);
                LoginSession.setAutoLoginToken(task.activity, s2);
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
