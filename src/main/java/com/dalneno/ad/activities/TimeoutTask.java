/*
 * Runs 3 seconds after load() unless launchActivity removes it first; marks the load timed out and
 * reports false.
 */
package com.dalneno.ad.activities;

final class TimeoutTask implements Runnable {
    final LauncherAdLoader loader;

    TimeoutTask(LauncherAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.timedOut = true;
        loader.adView = null;
        if (loader.callback != null) {
            loader.callback.onResult(false);
        }
    }
}
