/*
 * Initializes the app-wide SDKs from static keys, which callers must assign before calling init.
 * init stores the context, checks the keys, and throws an Error on the first missing one. It then
 * sets up analytics, the API client, Fresco image loading and Crab crash reporting, in that order.
 */
package com.dalneno.appbase;

import android.app.Application;
import android.content.Context;

import com.baidu.crabsdk.CrabSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalneno.appbase.analytics.AnalyticsHelper;
import com.dalneno.net.ApiClient;
import com.nd.analytics.NdAnalytics;

public final class AppSdk {

    /**
     * Parsed as an int further down, so it must hold a decimal number.
     */
    public static String appKey = null;

    public static int appId = 0;

    public static String appSecret = null;

    public static String crabKey = null;

    public static Context getApplicationContext() {
        return AppContextHolder.getContext();
    }

    public static void init(Application application) {
        // The context is stored before any check, so it is kept even when a later check throws.
        AppContextHolder.init(application);
        if(appKey == null || appKey.isEmpty()){
            throw new Error("AppKey is empty");
        }
        if(appId <= 0) {
            throw new Error("APPID is zero");
        }
        if(appSecret == null || appSecret.isEmpty()) {
            throw new Error("AppKey is empty");
        }
        // After the call above, this is null only when the application passed in was null.
        if(AppContextHolder.getContext() == null){
            throw new Error("ApplicationContext is empty");
        }

        // Every check runs before any SDK is initialized, so a failed check leaves none of them
        // half set up.
        if(crabKey == null || crabKey.isEmpty()) {
            throw new Error("BAIDU_CRAB_KEY is empty");
        }

        //Analytics about
        AnalyticsHelper.init(application);
        AnalyticsHelper.initReport(application);

        String channel = NdAnalytics.getChannel(application);
        // appKey is used as the analytics product id and parsed with Integer.parseInt, so a
        // non-numeric key throws NumberFormatException here.
        com.dalneno.appbase.analytics.AnalyticsBase.init(application, Integer.parseInt(appKey), channel);//初始化统计,第一个参数为Context 对象，第二个参数为应用的PID，第三个参数为渠道号。

        ApiClient.setPid(application, Integer.parseInt(appKey));

        // Fresco must be initialized before any SimpleDraweeView is used, such as the banner
        // preview images.
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application).build());

        CrabSDK.init(application, crabKey);
    }
}
