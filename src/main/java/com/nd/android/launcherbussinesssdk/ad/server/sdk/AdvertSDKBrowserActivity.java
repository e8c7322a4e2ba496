/*
 * Shows an ad's landing page in a portrait WebView under a HeaderView title bar. onCreate reads
 * the "url" and "ad" extras. It closes at once when the URL is empty, and sends market links to
 * the store before any view is set up. Otherwise it wires the header, AdWebViewClient and
 * ProgressWebChromeClient and loads the page if the network is up. showState switches between the
 * offline empty view (1) and the page (2), and onResume retries the load when the page was first
 * opened offline. titleReceived is shared with ProgressWebChromeClient so that only the first page
 * title replaces the loading text.
 */
package com.nd.android.launcherbussinesssdk.ad.server.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dian91.ad.AdSdk;
import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.support.HeaderView;
import com.nd.android.launcherbussinesssdk.support.HiActivity;
import com.nd.android.launcherbussinesssdk.support.NetworkUtil;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class AdvertSDKBrowserActivity extends HiActivity {

    protected WebView webView;
    protected HeaderView header;
    private LinearLayout emptyView;

    private String url;
    private AdSdk.AdInfo ad = null;
    /**
     * Set to true by ProgressWebChromeClient on the first non-empty title; later titles are
     * ignored after that.
     */
    boolean titleReceived = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        StatusBarCompat.translucentStatusBar(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // If the layout cannot be inflated, the activity finishes here and none of the view fields
        // are assigned.
        try {
            this.setContentView(R.layout.activity_advert_sdk_browser);
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
            return;
        }

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        ad = (AdSdk.AdInfo) intent.getSerializableExtra("ad");

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // Market links never reach the WebView: the store is opened and this activity closes
        // without showing anything.
        if (!TextUtils.isEmpty(url) && isMarketUrl(url)) {
            openInMarket(this, url);
            finish();
            return;
        }

        header = (HeaderView) findViewById(R.id.activity_advert_header);
        emptyView = (LinearLayout) findViewById(R.id.activity_advert_nullSearchInfos);
        webView = (WebView) findViewById(R.id.activity_advert_webview);
        header.setBackClickListener(new CloseClickListener(this));
        // The loading text stays until ProgressWebChromeClient reports a page title.
        header.setTitle(getString(R.string.myphone_hint_loading));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Both clients are set before loadUrl, so the first navigation and its progress are
        // already routed through them.
        webView.setWebViewClient(new AdWebViewClient(this));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_advert_processbar);
        webView.setWebChromeClient(new ProgressWebChromeClient(this, progressBar));

        if (NetworkUtil.isNetworkAvailable(this)) {
            webView.loadUrl(url);
            showState(2);
        } else {
            // When offline the page is not loaded at all; onResume loads it later, once getUrl()
            // is still null and the network is available.
            showState(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean online = NetworkUtil.isNetworkAvailable(this);
        // Opened offline, the page was never loaded: load it now that the network is back.
        if (online && webView.getUrl() == null) {
            webView.loadUrl(url);
        }
        // The state is worked out again on every resume, so a network lost while paused hides a
        // page that was already loaded and shows the empty view.
        showState(online ? 2 : 1);
    }

    private void showState(int state) {
        // Both views are hidden first, so at most one is visible afterwards; state 0 and any
        // unlisted value leave both hidden.
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        switch (state) {
            case 0:
                break;
            case 1:
                emptyView.setVisibility(View.VISIBLE);
                header.setTitle(getString(R.string.frame_viewfacotry_net_slowly_text));
                break;
            case 2:
                webView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static boolean isMarketUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            final String host = uri.getHost();
            if ("play.google.com".equals(host) || "market.android.com".equals(host) || "market".equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static so that both onCreate and AdWebViewClient can use it. NEW_TASK lets a non-activity
     * context start the intent, and start failures such as no matching app are swallowed.
     */
    public static void openInMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, 0);
        // If the com.android.vending package can handle the link, the intent is pinned to its
        // activity. Otherwise, including when the list is empty, the intent stays implicit and the
        // system picks the handler.
        for (ResolveInfo ri : ris) {
            if ("com.android.vending".equals(ri.activityInfo.packageName)) {
                intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                break;
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when there is none does it stop loading and
        // close; the null check covers the case where onCreate finished before assigning webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                webView.stopLoading();
                webView = null;
            }
            finish();
        }
    }
}
