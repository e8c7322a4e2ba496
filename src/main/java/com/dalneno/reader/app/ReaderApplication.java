package com.dalneno.reader.app;

import android.app.Application;
import android.content.res.Resources;

import com.dalneno.appbase.AppSdk;
import com.dalneno.reader.common.util.AppContext;
import com.dalneno.reader.common.util.DensityUtils;
import com.nd.analytics.NdAnalytics;
import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.vellano.account.login.LoginStateManager;

import org.litepal.LitePal;

/**
 * The app's process start: the SDK settings come from resources, then each part's init runs.
 */
public class ReaderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every AppSdk field is set before AppSdk.init below, so init runs with appKey, appId,
        // appSecret and crabKey as read here.
        Resources res = getResources();
        AppSdk.appKey = res.getString(R.string.app_key);
        AppSdk.appId = res.getInteger(R.integer.app_id);
        AppSdk.appSecret = res.getString(R.string.app_secret);
        AppSdk.crabKey = res.getString(R.string.crab_key);
        AppSdk.init(this);
        // the reading engine and its database
        AppContext.init(this);
        DensityUtils.init(this);
        LitePal.initialize(this);
        // the account SDK
        LoginStateManager.getInstance().init(this);
        // the ad SDK, with the ad strategy of the app's channel
        AdManager.getInstance().init(this, String.valueOf(AppSdk.appId), NdAnalytics.getChannel(this));
    }
}
