/*
 * Drives the analytics SDK through NdAnalytics and AnalyticsHelper, then checks the rows that
 * RecordStore returns. setUp clears the SDK singleton by reflection and swaps in an
 * uncaught-exception handler that collects throwables. It also stores a config revision and
 * switches in ConfigStore, then initializes the SDK with new settings. tearDown drains the
 * analytics thread and restores the old handler and the session length. Events, sessions and
 * startups are handled on a HandlerThread, so those tests call drain before querying.
 */
package com.nd.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.dalneno.appbase.analytics.AnalyticsHelper;
import com.nd.analytics.core.ConfigStore;
import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;
import com.nd.analytics.core.RecordStore;
import com.nd.analytics.core.model.CrashReport;
import com.nd.analytics.core.model.EventRecord;
import com.nd.analytics.core.model.SessionRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The analytics SDK as the app drives it: NdAnalytics calls, then what the database holds. */
@RunWith(RobolectricTestRunner.class)
public class NdAnalyticsTest {

    private Application app;
    private Thread.UncaughtExceptionHandler original;
    /**
     * Collects the throwables that reach the handler installed in setUp, which is where the SDK's
     * crash handler passes crashes on to.
     */
    private final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The handler is saved so tearDown can put it back; otherwise the collecting lambda would
        // stay in place for later tests in the same JVM.
        original = Thread.getDefaultUncaughtExceptionHandler();
        // It is installed before initialize, so the crash handler the SDK sets up passes crashes
        // on to this one, as both crash tests check.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // Clears the singleton so each test starts without the instance an earlier test created.
        resetSdk();
        // Collection is switched on by an earlier server reply (that reply can't come here: the
        // packet keys are blank), stored the way DeviceInfoUploadTask stores it.
        GlobalConfig.appContext = app;
        ConfigStore.setRevision(1);
        ConfigStore.setSwitches(0xFFFF);
        // The daily-report test relies on this starting as true.
        NdAnalytics.setReportStartupOnlyOnceADay(true);
        AnalyticsSettings settings = new AnalyticsSettings();
        settings.setProductId(1);
        settings.setAppKey("test-app-key");
        NdAnalytics.initialize(app, settings);
    }

    @After
    public void tearDown() throws Exception {
        drain();
        Thread.setDefaultUncaughtExceptionHandler(original);
        // Static config outlives the test, and aSessionIsRecordedOnceItHasExpired shortens the
        // session, so the default is restored here.
        GlobalConfig.sessionMillis = NdAnalytics.DEFAULT_CONTINUOUS_SESSION_MILLIS;
    }

    /**
     * The SDK is a process-wide singleton, started by the Application; each test starts it afresh
     * on its own settings.
     */
    private static void resetSdk() throws Exception {
        Field field = NdAnalytics.class.getDeclaredField("sAnalytics");
        field.setAccessible(true);
        // sAnalytics is static, so Field.set ignores its first argument; null is passed for it.
        field.set(null, null);
    }

    /** Waits until the analytics thread has run everything posted so far. */
    private static void drain() {
        // Looks through the live threads for the HandlerThread named "9Analytics Thread" and idles
        // its looper through Robolectric. If no thread has that name, nothing runs.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "9Analytics Thread".equals(thread.getName())) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    @Test
    public void eventsAreStoredWithTheirParams() {
        AnalyticsHelper.onEvent(app, 10100000);
        Map<String, String> params = new LinkedHashMap<>();
        // The value has 32 characters, and only the first 20, "a value longer than ", are kept,
        // trailing space included.
        params.put("shelf", "a value longer than twenty chars");
        params.put("empty", "");
        NdAnalytics.onSubModuleEvent(app, 3, 42, "label", params, "extra");
        NdAnalytics.onEvent(app, 43, "plain", null, "extra");
        drain();

        // The assertions by index rely on events coming back in the order they were logged: the
        // helper's event with module 0, then the sub-module event, then the plain one.
        List<EventRecord> events = RecordStore.queryEvents().items;
        assertEquals(3, events.size());
        assertEquals(10100000, events.get(0).eventId);
        assertEquals(0, events.get(0).moduleId);
        EventRecord sub = events.get(1);
        assertEquals(42, sub.eventId);
        assertEquals(3, sub.moduleId);
        assertEquals("label", sub.label);
        assertEquals("extra", sub.extentData);
        // values are cut to 20 chars and empty ones dropped
        assertEquals("{\"shelf\":\"a value longer than \"}", sub.paramsJson);
        assertEquals("plain", events.get(2).label);
    }

    @Test
    public void aSessionIsRecordedOnceItHasExpired() throws Exception {
        GlobalConfig.sessionMillis = 1000;
        NdAnalytics.onStartSession(app);
        NdAnalytics.onStopSession(app);
        // resumedAt falls between the first stop and the second start, so the single session row
        // must start before it and end after it.
        long resumedAt = System.currentTimeMillis();
        Thread.sleep(5);
        // started again within the session time: the same session goes on
        NdAnalytics.onStartSession(app);
        NdAnalytics.onStopSession(app);
        drain();
        assertEquals(0, RecordStore.querySessions().items.size());

        // Sleeping past the 1000 ms session length makes the next start close the earlier session.
        // That session covers both start and stop pairs and is stored as one row.
        Thread.sleep(1100);
        NdAnalytics.onStartSession(app);
        drain();
        List<SessionRecord> sessions = RecordStore.querySessions().items;
        assertEquals(1, sessions.size());
        assertTrue(sessions.get(0).startTime < resumedAt);
        assertTrue(sessions.get(0).endTime > resumedAt);
    }

    @Test
    public void aCrashIsStoredAndHandedOn() {
        // This is the handler the SDK installed over the collector from setUp.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        IllegalStateException boom = new IllegalStateException("boom");
        installed.uncaughtException(Thread.currentThread(), boom);

        // No drain comes before this query, so the crash row is written on the calling thread
        // before uncaughtException returns.
        List<CrashReport> crashes = RecordStore.queryExceptions().items;
        assertEquals(1, crashes.size());
        assertTrue(crashes.get(0).stackTrace.contains("IllegalStateException: boom"));
        assertEquals("1.0.0", crashes.get(0).appVersion);
        assertEquals(1, handedOn.size());
        assertSame(boom, handedOn.get(0));
        // the previous handler is back, so a second crash goes straight to it
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != installed);
    }

    @Test
    public void aCrashInAnAppWithoutVersionNameIsStoredAs00() {
        // Clears the version name in the package info that the PackageManager reports for the app;
        // the stored crash must then carry "0.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;
        IllegalStateException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

        assertEquals("0.0", RecordStore.queryExceptions().items.get(0).appVersion);
        assertSame(boom, handedOn.get(0));
    }

    @Test
    public void aMobileNetworkWithoutAccessPointNameUsesNoProxy() {
        // Connected LTE mobile network info, set below as the active network.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // the names a device gives a mobile network; its extra info stays null
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(mobile, "mSubtypeName", "LTE");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);

        // With the type and subtype names set and no extra info, shouldUseProxy must return false.
        assertFalse(DeviceInfo.shouldUseProxy(app));
    }

    @Test
    public void theDailyReportRunsOnceADay() {
        // the upload stops at the blank packet keys, so each report that runs stores a login
        NdAnalytics.startup(app);
        NdAnalytics.startup(app);
        drain();
        assertEquals(1, RecordStore.queryLogins().items.size());

        NdAnalytics.setReportStartupOnlyOnceADay(false);
        NdAnalytics.startup(app);
        drain();
        assertEquals(2, RecordStore.queryLogins().items.size());
    }
}
