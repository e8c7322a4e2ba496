/*
 * Closes the launcher screen, stopping its countdown, when the pass button is clicked.
 */
package com.dalneno.ad.activities;

import android.view.View;

final class PassClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    PassClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
