/*
 * Posted when third-party registration fails. It shows the server's response body as a long toast
 * and finishes the activity, without touching any progress dialog.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class RegisterTokenFailureTask implements Runnable {

    final Activity activity;
    final ApiResponse result;

    RegisterTokenFailureTask(Activity activity, ApiResponse apiResponse) {
        this.activity = activity;
        result = apiResponse;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, result.getBody(), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
