/*
 * Listener for ads the activity loads itself. It reports shows and clicks against the activity's
 * cv page id, and on a show it reveals the pass button and restarts the countdown at 6 seconds.
 */
package com.dalneno.ad.activities;

import android.view.View;

import com.vellano.stat.report.AdAnalytics;
import com.dalneno.ad.listener.AdEventListener;

final class LauncherAdListener implements AdEventListener {
    final LauncherActivity activity;

    LauncherAdListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowAd() {
        // report ad show
        AdAnalytics.reportAdShow(activity, activity.cvPageId);
        if (activity.passButton != null) {
            activity.passButton.setVisibility(View.VISIBLE);
            activity.startCountdown(6);
        }
    }

    @Override
    public final void onClickAd() {
        // report ad clicked
        AdAnalytics.reportAdClick(activity, activity.cvPageId);
    }
}
