/*
 * Posted when a third-party login has no linked account and phone binding is required. It closes
 * the progress dialog, opens RegisterOrBindActivity carrying the RegisterToken, and finishes the
 * current activity.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class RegisterOrBindNavigateTask implements Runnable {

    final ProgressDialog dialog;
    final Activity activity;
    final String registerToken;

    RegisterOrBindNavigateTask(ProgressDialog progressDialog, Activity activity, String registerToken) {
        dialog = progressDialog;
        this.activity = activity;
        this.registerToken = registerToken;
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
        intent.setClass(activity, RegisterOrBindActivity.class);
        // Type 1 together with the token marks the third-party bind path, while
        // KeyboardHideRegisterTask opens the same screen with type 5 and no token.
        intent.putExtra("type", 1);
        intent.putExtra("RegisterToken", registerToken);
        activity.startActivity(intent);
        activity.finish();
    }
}
