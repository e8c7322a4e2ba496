/*
 * Mirrors WebView loading into the browser UI. Progress updates show or hide the progress bar, and
 * the first non-empty page title replaces the header's loading text.
 */
package com.nd.android.launcherbussinesssdk.ad.server.sdk;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebChromeClient extends WebChromeClient {

    final AdvertSDKBrowserActivity activity;
    final ProgressBar progressBar;

    ProgressWebChromeClient(AdvertSDKBrowserActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Any value below 100 shows the bar and sets its progress, and 100 hides it, so each
            // new page load brings the bar back.
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // The shared flag means that titles of pages reached later by following links do not
        // replace the first title.
        if (!TextUtils.isEmpty(title) && !activity.titleReceived) {
            activity.titleReceived = true;
            activity.header.setTitle(title);
        }
    }
}
