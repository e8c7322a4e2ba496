/*
 * Shows the launcher ad screen. launchIfAdReady opens it only while LauncherAdLoader reports idle,
 * and onResume starts the ad load with this activity as the callback. The activity finishes when
 * no load starts or when the result reports failure, and onDestroy resets the loader so that a
 * later launch may run again.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.dalneno.ad.activities.LauncherAdLoader;
import com.dalneno.appbase.analytics.AnalyticsHelper;
import com.dalneno.appbase.ui.ActivityBase;
import com.dalneno.reader.app.R;

public class SplashActivity extends ActivityBase implements LauncherAdLoader.LoadCallback{

    private static final String TAG = "SplashActivity";

    /**
     * Returns whether the activity was started. While LauncherAdLoader.isIdle() is false, callers
     * get false and no activity is started.
     */
    public static boolean launchIfAdReady(Context context) {
        if (LauncherAdLoader.isIdle()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad placement id is read from an integer resource on every resume, so each resume
        // starts a fresh load.
        int pid = getResources().getInteger(R.integer.ad_pid_dalneno_launcher);
        // 立即加载并展示开屏
        boolean loading = new LauncherAdLoader(this)
                .setPid(pid)
                .useDefaultCvPage()
                .setCallback(this)
                .load();
        if (!loading) {
            Log.d(TAG, "no launcher, write your code here.");
            finish();
        } else {
            Log.d(TAG, "show launcher");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 移除标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This call comes after requestFeature because a window refuses feature requests once its
        // content is set.
        setContentView(R.layout.activity_splash);
        AnalyticsHelper.onEvent(this, 10100000);
    }

    @Override
    protected void onDestroy() {
        // The splash is over; the next start of the app may offer it again.
        LauncherAdLoader.reset();
        super.onDestroy();
    }

    @Override
    public final void onResult(boolean success) {
        Log.d(TAG, "onFinishLoadAd: " + (success ? "展示广告" : "请求广告失败"));
        // A successful result leaves the activity open for the ad; only a failure closes it here.
        if (!success) {
            finish();
        }
    }
}
