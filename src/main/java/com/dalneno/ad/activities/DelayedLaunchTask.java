/*
 * Runnable the loader posts to call launchActivity after the minimum one-second wait.
 */
package com.dalneno.ad.activities;

final class DelayedLaunchTask implements Runnable {
    final LauncherAdLoader loader;

    DelayedLaunchTask(LauncherAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.launchActivity();
    }
}
