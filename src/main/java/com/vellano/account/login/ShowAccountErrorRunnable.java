/*
 * Reports a wrong account or password: it dismisses the progress dialog, shows a long toast saying
 * so, clears the session and notifies the pending callback, which is left registered, unlike on
 * the success path.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

final class ShowAccountErrorRunnable implements Runnable {

    final ProgressDialog dialog_;
    final Activity activity_;

    ShowAccountErrorRunnable(ProgressDialog dialog, Activity activity) {
        this.dialog_ = dialog;
        activity_ = activity;
    }
    @Override
    public void run() {
        LoginManager.dismissDialog(dialog_);
        Toast toast = Toast.makeText(activity_, "账号或密码错误", Toast.LENGTH_LONG);
        toast.show();

        LoginManager.clearSession(activity_);

        if (LoginManager.loginCallback != null) {
            LoginManager.loginCallback.onComplete();
        }
    }

}
