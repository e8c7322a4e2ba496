/*
 * Click listener for the update button; it starts the update with the activity's parsed info and
 * then finishes the activity.
 */
package com.dalneno.lib.selfupdate;

import android.view.View;

final class UpdateButtonListener implements View.OnClickListener {

    final SelfUpdateActivity activity;

    UpdateButtonListener(SelfUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelfUpdater.startUpdate(activity, activity.versionInfo);
        activity.finish();
    }
}
