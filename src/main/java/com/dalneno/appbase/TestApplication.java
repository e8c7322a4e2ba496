/*
 * Sample Application that assigns AppSdk's static keys and then calls AppSdk.init at startup,
 * after the multidex base class's onCreate.
 */
package com.dalneno.appbase;

import android.support.multidex.MultiDexApplication;

public class TestApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // The keys must be assigned before AppSdk.init, since init validates them and throws an
        // Error for any that are missing.
        AppSdk.appKey = "YOUR_APP_KEY";
        AppSdk.appId = 0;
        AppSdk.appSecret = "YOUR_APP_SECRET";
        AppSdk.crabKey = "xxxx";

        // 在 Application 初始化的时候,最开始的地方调用以下方法
        AppSdk.init(this);
    }
}
