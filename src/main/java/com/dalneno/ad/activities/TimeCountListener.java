package com.dalneno.ad.activities;

import android.util.Log;
import android.view.View;

import com.dalneno.ad.R;
import com.ixletro.PollingTimer;

/**
 * Drives the countdown: the 0 tick closes the screen, and other ticks show the seconds left on
 * the pass button.
 */
final class TimeCountListener implements PollingTimer.TickListener {
    final LauncherActivity activity;

    TimeCountListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick(Long time) {
        Log.d("LauncherActivity", "time count: " + time);
        int seconds = time.intValue();
        // A zero tick means the countdown is over.
        if (seconds == 0) {
            activity.closeActivity();
        } else if (activity.passButton != null
                && activity.passButton.getVisibility() == View.VISIBLE) {
            // The button text is only refreshed while the button is visible.
            activity.passButton.setText(activity.getString(R.string.ad_pass, seconds));
        }
    }
}
