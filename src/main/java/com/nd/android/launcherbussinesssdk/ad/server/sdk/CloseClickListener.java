/*
 * Click listener for the browser header's back area. It finishes the activity directly, so the
 * WebView history walk in onBackPressed is skipped.
 */
package com.nd.android.launcherbussinesssdk.ad.server.sdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final AdvertSDKBrowserActivity activity;

    CloseClickListener(AdvertSDKBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
