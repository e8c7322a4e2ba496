// Stand-in for Baidu's CrabSDK crash-report service, which is not served and whose service can't
// be reached: init only logs that it ran; crashes are not sent anywhere (the app's own analytics
// SDK still records them).
package com.baidu.crabsdk;

import android.app.Application;
import android.util.Log;

public final class CrabSDK {

    public static void init(Application application, String appKey) {
        Log.i("CrabSDK", "crash reporting service not available for " + application.getPackageName());
    }
}
