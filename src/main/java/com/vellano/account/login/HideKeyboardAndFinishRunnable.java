/*
 * Runs after a successful login: it hides the soft keyboard, dismisses the progress dialog,
 * finishes the activity, then calls the pending login callback once and clears it. If no view has
 * focus, the keyboard step throws and is caught, so the remaining steps still run.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardAndFinishRunnable implements Runnable {

    final Activity activity_;
    final ProgressDialog dialog_;

    HideKeyboardAndFinishRunnable(Activity activity, ProgressDialog dialog) {
        activity_ = activity;
        this.dialog_ = dialog;
    }
    @Override
    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager)activity_.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity_.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginManager.dismissDialog(dialog_);
        activity_.finish();

        if (LoginManager.loginCallback != null) {
            LoginManager.loginCallback.onComplete();
            LoginManager.clearCallback();
        }
    }

}
