/*
 * Shows the result of a phone-binding request once BindPhoneTask posts it to the activity's
 * handler. A failure shows the server body as a toast. A success records the number on the cached
 * user and closes the screen.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.http.ApiResponse;

final class BindPhoneResultTask implements Runnable {
	final BindPhoneTask task;
    final ApiResponse response;

    BindPhoneResultTask(BindPhoneTask bindphonetask, ApiResponse apiresponse) {
        task = bindphonetask;
        response = apiresponse;
    }

    @Override
    public final void run() {
        if (!response.isSuccess()) {
            Toast.makeText(task.activity.getApplicationContext(), response.getBody(), Toast.LENGTH_LONG).show();
        } else {
            try {
                // The in-memory user gets the new number only after the server accepts it. An
                // exception here skips both the success toast and finish.
                LoginStateManager.getInstance().getCurrentUser().phoneNumber = task.activity.phoneNumber;
                Toast.makeText(task.activity.getApplicationContext(), R.string.account_bind_success, Toast.LENGTH_LONG).show();
                task.activity.finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
