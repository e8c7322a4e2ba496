/*
 * Shows a full-size, non-cancelable progress spinner on a transparent dialog and removes it on
 * dismiss. One instance holds at most one dialog at a time.
 */
package com.dalneno.reader.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 包名称：com.dalneno.reader.app.ui
 * 类名称：LoadingDialog
 * 类描述：加载等待Dialog，用于界面加载阻塞时控制显示用户等待状态
 */

public final class LoadingDialog {
    private Dialog dialog;

    public LoadingDialog() {
    }

    public final void show(Activity activity) {
        // Returns early while a dialog is already held, so repeated calls do not stack dialogs
        // before dismiss runs.
        if (activity == null || dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        dialog.setContentView(progressBar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            // Clearing the field lets the next show create a fresh dialog.
            dialog = null;
        }
    }
}
