/*
 * Runnable that SelfUpdater.showDownloadError posts to the main thread to show the download error
 * toast.
 */
package com.dalneno.lib.selfupdate;

import android.content.Context;
import android.widget.Toast;

final class DownloadErrorTask implements Runnable {

    final Context context;

    DownloadErrorTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(context, R.string.download_error, Toast.LENGTH_SHORT).show();
    }
}
