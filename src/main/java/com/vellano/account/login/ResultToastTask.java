/*
 * Closes the user info screen's loading dialog, skipping a null one, and shows the response body
 * as a long toast. Unlike the other error tasks, its dismiss call is not wrapped in a try/catch.
 */
package com.vellano.account.login;

import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class ResultToastTask implements Runnable {

    final UserInfoActivity activity;
    final ApiResponse result;

    ResultToastTask(UserInfoActivity userInfoActivity, ApiResponse apiResponse) {
        activity = userInfoActivity;
        result = apiResponse;
    }

    @Override
    public final void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity, result.getBody(), Toast.LENGTH_LONG).show();
    }
}
