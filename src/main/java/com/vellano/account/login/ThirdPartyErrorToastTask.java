/*
 * Posted when the visitor-bind step of phone registration fails. It closes the progress dialog if
 * present and shows the response body as a long toast.
 */
package com.vellano.account.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.dalneno.net.http.ApiResponse;

final class ThirdPartyErrorToastTask implements Runnable {

    final ProgressDialog dialog;
    final Context context;
    final ApiResponse result;

    ThirdPartyErrorToastTask(ProgressDialog progressDialog, Context context, ApiResponse apiResponse) {
        dialog = progressDialog;
        this.context = context;
        result = apiResponse;
    }

    @Override
    public final void run() {
        // Dismiss errors are logged and swallowed so the toast still appears.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Toast.makeText(context, result.getBody(), Toast.LENGTH_LONG).show();
    }
}
