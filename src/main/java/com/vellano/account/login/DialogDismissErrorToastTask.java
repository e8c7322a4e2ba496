/*
 * Posted when a request fails. It closes the progress dialog if there is one and shows the
 * response body as a long toast, leaving the activity open.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class DialogDismissErrorToastTask implements Runnable {

    final ProgressDialog dialog;
    final Activity activity;
    final ApiResponse result;

    DialogDismissErrorToastTask(ProgressDialog progressDialog, Activity activity, ApiResponse apiResponse) {
        dialog = progressDialog;
        this.activity = activity;
        result = apiResponse;
    }

    @Override
    public final void run() {
        // A null dialog is allowed, and dismiss errors are logged and swallowed so the toast still
        // appears.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Toast.makeText(activity, result.getBody(), Toast.LENGTH_LONG).show();
    }
}
