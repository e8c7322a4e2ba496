/*
 * Posted after login when phone binding is required but the profile has no phone number. It hides
 * the soft keyboard, opens RegisterOrBindActivity with type 5, closes the progress dialog and
 * finishes the current activity.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideRegisterTask implements Runnable {

    final Activity activity;
    final ProgressDialog dialog;

    KeyboardHideRegisterTask(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        // getCurrentFocus returns null when no view has focus; the resulting exception is caught
        // so the navigation still happens.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 5);
        activity.startActivity(intent);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        activity.finish();
    }
}
