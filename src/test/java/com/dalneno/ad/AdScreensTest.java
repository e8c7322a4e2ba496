/*
 * Robolectric tests of the ad screens against a stub ad server: the splash that HomeActivity
 * starts, the launcher ad with its skip countdown, the splash closing when there is no ad,
 * ScrollBanner loading, showing and opening ads, and the ad browser that waits for a network. Each
 * test starts the stub server first and then drives activities through ActivityController, while
 * waitFor polls a condition and advances the main looper so work posted from other threads and
 * delayed tasks can run.
 */
package com.dalneno.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalneno.ad.activities.LauncherActivity;
import com.dalneno.ad.listener.AdEventListener;
import com.dalneno.ad.views.ScrollBanner;
import com.dalneno.reader.app.activity.HomeActivity;
import com.dalneno.reader.app.activity.SplashActivity;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;
import com.nd.android.launcherbussinesssdk.ad.server.sdk.AdvertSDKBrowserActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by splashFromHome so the first test can ask HomeActivity whether the splash can be
     * offered again.
     */
    private HomeActivity home;

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    // The ads are fetched on the SDK's threads while the main looper's clock moves on in short
    // steps, so the loaders' delays (500 ms for a banner, 3 s for the splash) run as they would.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 40 ms sleep and 20 ms of looper time: about 8 s of real time and
        // 4 s of looper time, enough for the 3 s splash delay.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop so a timeout fails here with a message instead of in a
        // later assertion.
        assertTrue("not done in time", done.getAsBoolean());
    }

    private ActivityController<SplashActivity> splashFromHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity's setup is expected to start the splash; that intent is then used to build
        // the splash so any extras carry over.
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, splash).setup();
    }

    @Test
    public void theSplashShowsTheLauncherAdCountingDownUntilSkipped() throws Exception {
        ActivityController<SplashActivity> splash = splashFromHome();
        // peek leaves the intent queued for the get on the next line.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent shown = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), shown.getComponent().getClassName());
        // The splash goes to the background as it would under the launcher.
        splash.pause().stop();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, shown).setup().get();
        assertEquals("秋夜读书季", ((TextView) launcher.findViewById(R.id.ad_tv_title)).getText().toString());
        TextView pass = launcher.findViewById(R.id.ad_tv_pass);
        assertEquals(View.VISIBLE, pass.getVisibility());
        // The skip label counts down as waitFor advances the looper; seeing 6 and then 5 shows
        // that it ticks.
        waitFor(() -> pass.getText().toString().equals("跳过 6"));
        waitFor(() -> pass.getText().toString().equals("跳过 5"));
        pass.performClick();
        assertTrue(launcher.isFinishing());

        // back on the splash there is nothing more to show: it closes, and a later start offers it again
        splash.restart().start().resume();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        assertTrue(SplashActivity.launchIfAdReady(home));
    }

    @Test
    public void withNoAdTheSplashClosesWithoutTheLauncher() throws Exception {
        // a strategy that gives the launcher's place no slot, where the ad host has no ads
        File test = new File(app.getExternalFilesDir(null), "adstrategy_test.json");
        // Written before loadStrategy so the reload sees it.
        Files.write(test.toPath(), ("{\"ad_pids\":[{\"pos\":102}],\"channelid_def\":[{\"channelType\":1,"
                + "\"pri_def\":{\"def_pri\":[0]}}]}").getBytes("UTF-8"));
        AdStrategyManager.getInstance().loadStrategy(app);

        ActivityController<SplashActivity> splash = splashFromHome();
        waitFor(() -> splash.get().isFinishing());
        // No activity was started, so the launcher never came up.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.pause().stop().destroy();
    }

    // Loads place 102's ads into the banner and waits until they show; the flags are shown, clicked.
    private static boolean[] loadAds(ScrollBanner banner) throws Exception {
        // An array because the anonymous listener can only capture effectively final locals, while
        // the array's elements can still change.
        boolean[] events = new boolean[2];
        banner.setPid(102);
        banner.setCvPageId(1);
        banner.setListener(new AdEventListener() {
            @Override
            public void onShowAd() {
                events[0] = true;
            }

            @Override
            public void onClickAd() {
                events[1] = true;
            }
        });
        banner.loadAd();
        // Only the show event is awaited; callers check the click flag themselves.
        waitFor(() -> events[0]);
        return events;
    }

    @Test
    public void aScrollBannerShowsTheAdsOfItsPlaceAndAClickOpensTheAdPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollBanner banner = new ScrollBanner(host);
        host.setContentView(banner);
        boolean[] events = loadAds(banner);

        ViewPager pages = banner.findViewById(R.id.banner_viewPager);
        // Two ads for place 102 give two pages and two indicator dots, with the first dot
        // selected.
        assertEquals(2, pages.getAdapter().getCount());
        ViewGroup indicator = banner.findViewById(R.id.banner_indicator);
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        // A measure and layout at 480 px wide so the pager has placed its pages before the first
        // one is clicked.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        banner.layout(0, 0, 480, banner.getMeasuredHeight());
        pages.getChildAt(0).findViewById(R.id.ad_content_layout).performClick();
        assertTrue(events[1]);

        // The ad page is started through the application, not the host activity, so its intent is
        // read from the application's shadow.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvertSDKBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://res.adhost.example/page/102-1.html", page.getStringExtra("url"));
        Activity browser = Robolectric.buildActivity(AdvertSDKBrowserActivity.class, page).setup().get();
        WebView web = browser.findViewById(R.id.activity_advert_webview);
        // The browser loads the URL given in the url extra into its WebView.
        assertEquals("http://res.adhost.example/page/102-1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aScrollBannerHiddenWhileEmptyAppearsWithItsAds() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollBanner banner = new ScrollBanner(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ad_empty_visibility, "gone").build());
        host.setContentView(banner);
        View container = banner.findViewById(R.id.ad_container_layout);
        assertEquals(View.GONE, container.getVisibility());
        loadAds(banner);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void theAdPageOpenedOfflineLoadsWhenTheNetworkIsBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so the test can restore the network after simulating none.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent page = new Intent(app, AdvertSDKBrowserActivity.class)
                .putExtra("url", "http://res.adhost.example/page/102-1.html");
        ActivityController<AdvertSDKBrowserActivity> browser =
                Robolectric.buildActivity(AdvertSDKBrowserActivity.class, page).setup();
        WebView web = browser.get().findViewById(R.id.activity_advert_webview);
        // While offline, the browser loads nothing at setup.
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Resuming with the network back makes the browser load the page and show its WebView.
        browser.pause().resume();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://res.adhost.example/page/102-1.html", shadowOf(web).getLastLoadedUrl());
    }
}
