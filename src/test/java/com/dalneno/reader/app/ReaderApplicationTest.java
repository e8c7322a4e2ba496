/*
 * Checks the start-up that Robolectric runs from the manifest. It covers the Application type, the
 * context the Application registers, and the app key and id read from its settings, which the API
 * client reuses as its PID.
 */
package com.dalneno.reader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dalneno.appbase.AppContextHolder;
import com.dalneno.appbase.AppSdk;
import com.dalneno.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void startsWithTheResourceSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ReaderApplication);
        assertEquals(app, AppContextHolder.getContext());
        assertEquals("100301", AppSdk.appKey);
        assertEquals(100301, AppSdk.appId);
        // the numeric app key is the API's PID
        assertEquals(100301, ApiClient.getPid(app));
    }

    @Test
    public void anEmptySettingStopsTheStart() {
        // An empty crash-report key must stop init with an Error rather than an Exception, which
        // is why the catch is on Error.
        AppSdk.crabKey = "";
        try {
            AppSdk.init(RuntimeEnvironment.getApplication());
            fail("init went on without the crash-report key");
        } catch (Error e) {
            assertEquals("BAIDU_CRAB_KEY is empty", e.getMessage());
        }
    }
}
