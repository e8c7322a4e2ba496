/*
 * Click listener for the close icon of SelfUpdateActivity; it finishes the activity without
 * starting any download.
 */
package com.dalneno.lib.selfupdate;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

    final SelfUpdateActivity activity;

    CloseButtonListener(SelfUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
