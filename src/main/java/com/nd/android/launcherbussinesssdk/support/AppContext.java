/*
 * Static holder for the application Context and the app id string. Both start null and must be set
 * before ScreenUtil.getDensity or AdvertSDKLauncher.initSdk read them.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;

public final class AppContext {
    protected static Context appContext;
    public static String appId = null;
    public static Context getContext() {
        return appContext;
    }
    public static void setContext(Context context) {
        appContext = context;
    }

}
