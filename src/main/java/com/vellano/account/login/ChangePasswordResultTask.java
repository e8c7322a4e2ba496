/*
 * Runs on the activity's handler once ChangePasswordTask's request returns, and reports the
 * outcome with a toast.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class ChangePasswordResultTask implements Runnable {

    final ChangePasswordTask owner;
    final ApiResponse result;

    ChangePasswordResultTask(ChangePasswordTask changePasswordTask, ApiResponse apiResponse) {
        owner = changePasswordTask;
        result = apiResponse;
    }

    @Override
    public final void run() {
        // On failure the response body is shown and the stored password is left alone; on success
        // the new password is saved to LoginSession before the activity closes.
        if (!result.isSuccess()) {
            Toast.makeText(owner.owner.activity, result.getBody(), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(owner.owner.activity, "\u4fee\u6539\u5bc6\u7801\u6210\u529f", Toast.LENGTH_LONG).show();
        LoginSession.setPhonePassword(owner.owner.activity, owner.newPassword);
        owner.owner.activity.finish();
    }
}
