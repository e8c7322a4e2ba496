/*
 * Reports analytics through the NdAnalytics library. init builds AnalyticsSettings from
 * AppSdk.appId and AppSdk.appSecret, asks for startup reports at most once a day, and starts the
 * library once per process, guarded by a static flag. initReport sends the startup report and
 * swallows any Throwable it raises, and onEvent reports an event id with an empty label.
 */
package com.dalneno.appbase.analytics;

import android.content.Context;
import android.util.Log;

import com.dalneno.appbase.AppSdk;
import com.nd.analytics.AnalyticsSettings;
import com.nd.analytics.NdAnalytics;

public final class AnalyticsHelper
{
    /**
     * Starts at -1 and is set to 1 after the first init, so later init calls do nothing.
     */
    private static int initialized = -1;

    public static void init(Context context) {
        if (initialized == -1) {
            AnalyticsSettings analyticsSettings = new AnalyticsSettings();
            analyticsSettings.setProductId(AppSdk.appId);
            analyticsSettings.setAppKey(AppSdk.appSecret);
            Log.d("FLAnalytics", "AppId:" + AppSdk.appId + "   AppKey:***");
            NdAnalytics.setReportStartupOnlyOnceADay(true);
            NdAnalytics.initialize(context, analyticsSettings);
            initialized = 1;
            Log.d("FLAnalytics", "=============================FLAnalytics.init=============================");
        }
    }

    public static void onEvent(Context context, int eventId) {
        NdAnalytics.onEvent(context, eventId, "");
    }

    public static void initReport(Context context) {
        try {
            NdAnalytics.startup(context);
            Log.d("FLAnalytics", "=============================FLAnalytics.startUp=============================");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
