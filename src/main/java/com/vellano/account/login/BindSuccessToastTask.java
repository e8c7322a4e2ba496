/*
 * Runs after a successful phone bind. On the handler's thread it closes the progress dialog, shows
 * a fixed long toast, and closes the screen when the context is an Activity.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

final class BindSuccessToastTask implements Runnable {

    final ProgressDialog dialog;
    final Context context;

    BindSuccessToastTask(ProgressDialog progressDialog, Context context) {
        dialog = progressDialog;
        this.context = context;
    }

    @Override
    public final void run() {
        // A null dialog is allowed, and dismiss errors are only logged so the toast still shows.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Toast.makeText(context, "\u7ed1\u5b9a\u6210\u529f", Toast.LENGTH_LONG).show();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
