/*
 * Static entry point for the ad SDK. initSdk must run first, after AppContext.appId has been set
 * to a numeric string. loadAds, saveAd and removeAd pass straight through to AdSdk, and openAdvert
 * starts AdvertSDKBrowserActivity with the ad and its URL as extras.
 */
package com.nd.android.launcherbussinesssdk.ad.server.sdk;

import android.content.Context;
import android.content.Intent;

import com.dian91.ad.AdSdk;
import com.dalneno.net.ApiClient;
import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.support.AppContext;
import com.nd.android.launcherbussinesssdk.support.ChannelUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 广告SDK
 */
public final class AdvertSDKLauncher {

    public static HashMap<String, AdSdk.AdInfo> adCache = new HashMap<String, AdSdk.AdInfo>(); //广告缓存

    public static void initSdk(Context context) {
        // Integer.parseInt throws NumberFormatException when appId is still null or not numeric.
        // The channel may be null, because ChannelUtil returns null on failure.
        AdSdk.init(context, Integer.parseInt(AppContext.appId), ChannelUtil.getChannel(context));
        ApiClient.setPid(context, Integer.parseInt(AppContext.appId));
    }

    public static List<AdSdk.AdInfo> loadAds(Context context, String position) {
        return AdSdk.loadAds(context, position);
    }

    public static void saveAd(Context context, AdSdk.AdInfo ad) {
        AdSdk.saveAd(context, ad);
    }

    public static void removeAd(Context context, AdSdk.AdInfo ad) {
        AdSdk.removeAd(context, ad);
    }

    /**
     * 浏览广告。
     */
    public static void openAdvert(Context context, AdInfo adInfo, String url) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, AdvertSDKBrowserActivity.class);
        // adInfo must not be null, and its data must be Serializable or this cast throws; the
        // browser reads the value back as AdSdk.AdInfo under the same "ad" key.
        intent.putExtra("ad", (Serializable) adInfo.data);

        intent.putExtra("url", url);
        // Needed because the caller's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
