/*
 * Listener for the loader's preloaded view. On a show it marks the ad ready and launches the
 * activity no sooner than one second after load() began; clicks are reported to analytics.
 */
package com.dalneno.ad.activities;

import android.content.Context;
import android.util.Log;

import com.vellano.stat.report.AdAnalytics;
import com.dalneno.ad.listener.AdEventListener;

final class LoaderAdListener implements AdEventListener {
    final LauncherAdLoader loader;
    final Context context;

    LoaderAdListener(LauncherAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final void onShowAd() {
        Log.d("LauncherAdLoader", "onShowAd: ");
        // launch Activity
        if (!loader.timedOut) {
            loader.adReady = true;
            long delay = System.currentTimeMillis() - loader.loadStartTime;
            if (delay > 1000) {
                loader.launchActivity();
            } else {
                // Example: a show 300 ms after loading posts the launch 700 ms later, while a show
                // at 1500 ms launches at once. Removing the callback first keeps a repeated show
                // from queuing two launches.
                loader.handler.removeCallbacks(loader.showRunnable);
                loader.handler.postDelayed(loader.showRunnable, 1000 - delay);
            }
        }
    }

    @Override
    public final void onClickAd() {
        Log.d("LauncherAdLoader", "onClickAd: ");
        // report ad clicked
        AdAnalytics.reportAdClick(context, loader.cvPageId);
    }
}
