/*
 * Full-screen portrait splash activity that shows the app icon, the app name and one launcher ad.
 * onCreate either adopts a view that LauncherAdLoader has already loaded and shown, passed through
 * the static preloadedView, or loads its own ad into the layout's LauncherView. A PollingTimer
 * sends its ticks to TimeCountListener, which closes the screen at the zero tick. startCountdown
 * replaces any running timer, so the 4-second cap set at start becomes 6 seconds once an ad is
 * visible. Page start and end are reported to analytics from onCreate and onDestroy.
 */
package com.dalneno.ad.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellano.stat.report.AdAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.ad.R;
import com.dalneno.ad.views.LauncherView;
import com.ixletro.PollingTimer;

import java.util.concurrent.TimeUnit;

import qiu.niorgai.StatusBarCompat;

/*
 *
 * 开屏广告
 *
 * */

public class LauncherActivity extends AppCompatActivity {

    private int pidDalneno;
    int cvPageId;
    TextView passButton;
    private TextView appNameView;
    private SimpleDraweeView appIconView;
    private PollingTimer countdown;
    /**
     * LauncherAdLoader.launchActivity writes this just before starting the activity. onCreate
     * consumes it and sets it back to null, so a later launch cannot reuse the same view.
     */
    static LauncherView preloadedView;
    ViewGroup container;
    LauncherView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeId = getIntent().getIntExtra("THEME_ID", -1);
        // setTheme must run before setContentView for the theme to apply. A THEME_ID extra that is
        // missing or not positive gives the default launcher style.
        setTheme(themeId > 0 ? themeId : R.style.DalnenoAd_Launcher);
        StatusBarCompat.translucentStatusBar(this);
        // hide title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // set portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_launcher);
        passButton = (TextView) findViewById(R.id.ad_tv_pass);
        appNameView = (TextView) findViewById(R.id.ad_launcher_app_name);
        appIconView = (SimpleDraweeView) findViewById(R.id.ad_launcher_app_icon);
        adView = (LauncherView) findViewById(R.id.ad_launcher_view);
        container = (ViewGroup) findViewById(R.id.launcher_container);
        // set click listener for pass button
        passButton.setOnClickListener(new PassClickListener(this));
        // set app icon
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(getAppIcon()).build();
        appIconView.setHierarchy(hierarchy);
        // set app name
        appNameView.setText(getAppName());
        // read params from intent
        Intent intent = getIntent();
        cvPageId = intent.getIntExtra("CV_PAGE_ID", 0);
        pidDalneno = intent.getIntExtra("PID_DALNENO", 0);
        // This cap closes the screen even if no ad ever shows; both ad-shown paths restart the
        // countdown at 6.
        startCountdown(4);
        if (preloadedView != null) {
            // The preloaded view takes the placeholder's layout params and is inserted at child
            // index 1. It keeps the listener the loader gave it, so its clicks go through
            // LoaderAdListener, not LauncherAdListener.
            preloadedView.setLayoutParams(adView.getLayoutParams());
            container.removeView(adView);
            adView = preloadedView;
            container.addView(adView, 1);
            preloadedView = null;
            // manage Pass button by ourselves
            if (passButton != null) {
                // LauncherAdListener never receives this view's onShowAd, so the pass button and
                // the 6-second countdown are set up here instead.
                passButton.setVisibility(View.VISIBLE);
                startCountdown(6);
            }
        } else {
            // load ad
            adView.setPid(pidDalneno);
            adView.setCvPageId(cvPageId);
            adView.setAnimation(Techniques.BounceInDown);
            adView.setListener(new LauncherAdListener(this));
            adView.loadAd();
        }
        // report activity start
        AdAnalytics.reportPageStart(this, cvPageId);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer first keeps its ticks from calling closeActivity after destruction.
        cancelCountdown();
        super.onDestroy();
        // report activity finish
        AdAnalytics.reportPageEnd(this, cvPageId);
    }

    /**
     * Any running timer is stopped before the new one is built, so repeated calls leave only the
     * latest count running.
     */
    final void startCountdown(int seconds) {
        cancelCountdown();
        countdown = PollingTimer.builder().resetPeriod()
                .clearInitialDelay().setTimeUnit(TimeUnit.SECONDS).setCount(seconds)
                .setTickListener(new TimeCountListener(this)).build();
        countdown.start();
    }

    private void cancelCountdown() {
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
    }

    final void closeActivity() {
        cancelCountdown();
        finish();
    }

    /**
     * Returns this package's label, or null when the package manager cannot find the package; null
     * leaves the name view empty.
     */
    private String getAppName() {
        ApplicationInfo appInfo;
        PackageManager packManager;
        try {
            packManager = getApplicationContext().getPackageManager();
            appInfo = packManager
                    .getApplicationInfo(getPackageName(),
                            0);
        } catch (NameNotFoundException e) {
            appInfo = null;
            packManager = null;
        }
        return appInfo != null ? packManager
                .getApplicationLabel(appInfo).toString() : null;
    }

    /**
     * Uses the same lookup as getAppName, but for the icon. A null result means the drawee gets no
     * placeholder image.
     */
    private Drawable getAppIcon() {
        ApplicationInfo appInfo;
        PackageManager packManager;
        try {
            packManager = getApplicationContext().getPackageManager();
            appInfo = packManager
                    .getApplicationInfo(getPackageName(),
                            0);
        } catch (NameNotFoundException e) {
            appInfo = null;
            packManager = null;
        }
        return appInfo != null ? packManager
                .getApplicationIcon(appInfo) : null;
    }
}
