/*
 * Main-thread runnable that CheckTask posts to open SelfUpdateActivity with the raw Result JSON of
 * a newer version.
 */
package com.dalneno.lib.selfupdate;

import android.content.Context;

final class ShowNewVersionTask implements Runnable {

    final SelfUpdater checker;
    final Context context;
    final String infoJson;

    ShowNewVersionTask(SelfUpdater checker, Context context, String infoJson) {
        this.checker = checker;
        this.context = context;
        this.infoJson = infoJson;
    }

    @Override
    public final void run() {
        SelfUpdateActivity.launch(context, infoJson);
    }
}
