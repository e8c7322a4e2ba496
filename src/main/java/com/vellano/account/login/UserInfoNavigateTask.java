/*
 * Posted when a newly registered third-party user must fill in profile info. It closes the
 * progress dialog if present, starts UserInfoActivity and finishes the current activity, so that
 * activity leaves the back stack.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class UserInfoNavigateTask implements Runnable {

    final ProgressDialog dialog;
    final Activity activity;

    UserInfoNavigateTask(ProgressDialog progressDialog, Activity activity) {
        dialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
