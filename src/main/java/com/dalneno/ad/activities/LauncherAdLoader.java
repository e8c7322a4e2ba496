/*
 * Preloads a launcher ad in an unattached view and starts LauncherActivity only once that ad has
 * shown, handing the view over through LauncherActivity.preloadedView. The static idle flag allows
 * one load per process until reset() is called; until then load() returns false. A 3-second
 * TimeoutTask reports failure through LoadCallback, and LoaderAdListener decides when
 * launchActivity runs. Call setPid, useDefaultCvPage and setCallback before load(), because load
 * copies pid and cvPageId into the view.
 */
package com.dalneno.ad.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import com.vellano.stat.report.AdAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.dalneno.ad.R;
import com.dalneno.ad.views.LauncherView;

public final class LauncherAdLoader {
    /**
     * Only reset() sets this back to true; neither a launch nor a timeout does.
     */
    private static boolean idle = true;

    private Context context;
    LauncherView adView;
    /**
     * Stays 0 unless useDefaultCvPage is called, and 0 still passes the view's non-negative check.
     */
    int cvPageId;
    private int theme;
    private int pid;
    LoadCallback callback;
    boolean adReady;
    Handler handler = new Handler();
    Runnable showRunnable = new DelayedLaunchTask(this);
    private Runnable timeoutRunnable = new TimeoutTask(this);
    boolean timedOut;
    long loadStartTime;
    private Intent intent;

    public LauncherAdLoader(Context context) {
        this.context = context;
        intent = new Intent(context, LauncherActivity.class);
    }

    public static boolean isIdle() {
        return idle;
    }

    public static void reset() {
        idle = true;
    }

    public final LauncherAdLoader setPid(int pid) {
        this.pid = pid;
        intent.putExtra("PID_DALNENO", pid);
        return this;
    }

    public final LauncherAdLoader useDefaultCvPage() {
        cvPageId = 50000001;
        intent.putExtra("CV_PAGE_ID", cvPageId);
        return this;
    }

    public final LauncherAdLoader setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public final boolean load() {
        if (!idle || context == null || intent == null) {
            return false;
        }
        idle = false;
        int themeId = theme <= 0 ? R.style.DalnenoAd_Launcher : theme;
        Context themedContext = new ContextThemeWrapper(context, themeId);
        adView = new LauncherView(themedContext);
        adView.setPid(pid);
        adView.setCvPageId(cvPageId);
        adView.setAnimation(Techniques.BounceInDown);
        adView.setListener(new LoaderAdListener(this, themedContext));
        adView.loadAd();
        loadStartTime = System.currentTimeMillis();
        timedOut = false;
        // give up if no ad is shown within 3 seconds
        handler.postDelayed(timeoutRunnable, 3000);
        return true;
    }

    final void launchActivity() {
        // adView is null after a timeout or an earlier launch, so this acts at most once per load
        // and does nothing after a timeout.
        if (adView != null && adReady) {
            handler.removeCallbacks(timeoutRunnable);
            AdAnalytics.reportAdShow(context, cvPageId);
            LauncherActivity.preloadedView = adView;
            adView = null;
            context.startActivity(intent);
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public interface LoadCallback {

        void onResult(boolean result);
    }
}
