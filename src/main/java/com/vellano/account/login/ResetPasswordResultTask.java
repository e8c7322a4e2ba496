/*
 * Reports the result of a password reset. A failure shows the server body and leaves the screen
 * open. A success shows a confirmation, returns to the main activity and closes the reset screen.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.http.ApiResponse;

final class ResetPasswordResultTask implements Runnable {
	final ResetPasswordTask resetTask;
    final ApiResponse response;

    ResetPasswordResultTask(final ResetPasswordTask resettask, ApiResponse apiresponse) {
        resetTask = resettask;
        response = apiresponse;
    }

    @Override
    public final void run() {
        if (!response.isSuccess()) {
            Toast.makeText(resetTask.activity.getApplicationContext(), response.getBody(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(resetTask.activity, R.string.account_reset_pwd_success, Toast.LENGTH_LONG).show();
            LoginStateManager.startMainActivity(resetTask.activity, null);
            resetTask.activity.finish();
        }
    }
}
