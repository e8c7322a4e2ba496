/*
 * Runs on the handler after a failed send-code request. It closes the loading dialog if one
 * exists, shows the server body, and lets the activity react through onSendCodeFail.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class SendVerifyCodeFailTask implements Runnable {
	final SendVerifyCodeTask task;
    final ApiResponse response;

    SendVerifyCodeFailTask(final SendVerifyCodeTask sendverifycodetask, ApiResponse apiresponse) {
        task = sendverifycodetask;
        response = apiresponse;
    }

    @Override
    public final void run() {
        if (task.activity.loadingDialog != null) {
            task.activity.loadingDialog.dismiss();
        }
        Toast.makeText(task.activity.getApplicationContext(), response.getBody(), Toast.LENGTH_LONG).show();
        task.activity.onSendCodeFail();
    }
}
