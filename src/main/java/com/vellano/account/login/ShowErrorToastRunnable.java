/*
 * Reports a failed request: it dismisses the progress dialog, shows the response body as a long
 * toast, clears the session, then notifies the pending callback without clearing it, so it can
 * fire again on a later attempt.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class ShowErrorToastRunnable implements Runnable {

    final ProgressDialog dialog_;
    final Activity activity_;
    final ApiResponse response_;

    ShowErrorToastRunnable(ProgressDialog dialog, Activity activity, ApiResponse response) {
        this.dialog_ = dialog;
        activity_ = activity;
        response_ = response;
    }
    @Override
    public void run() {
        LoginManager.dismissDialog(dialog_);
        Toast toast = Toast.makeText(activity_, response_.getBody(), Toast.LENGTH_LONG);
        toast.show();

        LoginManager.clearSession(activity_);

        if (LoginManager.loginCallback != null) {
            LoginManager.loginCallback.onComplete();
        }
    }

}
