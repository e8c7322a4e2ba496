/*
 * Singleton over the "du_ad_sp" SharedPreferences file, which stores the ad strategy file version
 * and an SDK version number. getInstance keeps only the application context, so the cached
 * instance holds no activity.
 */
package com.nd.android.launcherbussinesssdk.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad SharedPreferences
 */
public class AdPrefs {
    private SharedPreferences prefs;
    private static AdPrefs instance;

    private AdPrefs(Context context) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when other processes change it.
        this.prefs = context.getSharedPreferences("du_ad_sp", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Read once at construction; this class does not read it again.
        this.facebookObtainCondition = this.prefs.getBoolean("du_facebook_obtain_condition", false);
    }

    public static AdPrefs getInstance(Context context) {
        synchronized (AdPrefs.class) {
            if (instance == null) {
                instance = new AdPrefs(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * get ad strategy file version
     *
     * @return strategy file version
     */
    public final int getStrategyFileVersion() {
        return prefs.getInt("custome_ad_obtain_strategy_file_version", 0);
    }

    /**
     * set ad strategy file version
     *
     * @param version strategy version
     */
    public final void setStrategyFileVersion(int version) {
        // commit writes synchronously, so the version is stored before StrategyCallback writes the
        // new file.
        prefs.edit().putInt("custome_ad_obtain_strategy_file_version", version).commit();
    }

    private boolean facebookObtainCondition;

    public final int getDalnenoSdkVersion() {
        return prefs.getInt("dalneno_ad_sdk_version", 0);
    }

    public final void updateDalnenoSdkVersion() {
        // Always stores the fixed value 1600, written in the background by apply.
        prefs.edit().putInt("dalneno_ad_sdk_version", 1600).apply();
    }
}
