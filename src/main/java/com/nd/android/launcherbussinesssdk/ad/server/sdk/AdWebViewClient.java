/*
 * Intercepts navigation inside the ad browser. Market links are handed to the store through
 * openInMarket and the browser activity closes; any other URL is left for the WebView to load
 * itself.
 */
package com.nd.android.launcherbussinesssdk.ad.server.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {

    final AdvertSDKBrowserActivity activity;

    AdWebViewClient(AdvertSDKBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AdvertSDKBrowserActivity.isMarketUrl(url)) {

            AdvertSDKBrowserActivity.openInMarket(activity, url);
            activity.finish();
            return true;
        }

        // Returning false lets the WebView load the URL in place.
        return false;
    }
}
