package com.dalneno.appbase.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    /**
     * The first argument is the latest version, the second the current one; true means the current
     * one is older.
     */
    @Test
    public void comparesVersionsSegmentBySegment() {
        // a longer current version is not older
        assertFalse(DeviceUtil.isVersionOlder("1.6.0", "1.6.0.1"));
        // equal versions, one with a leading v
        assertFalse(DeviceUtil.isVersionOlder("v2.3.1", "2.3.1"));
        // an older one, compared as numbers: 1.9 is older than 1.10
        assertTrue(DeviceUtil.isVersionOlder("1.10", "1.9"));
        // the same prefix, but latest has more segments
        assertTrue(DeviceUtil.isVersionOlder("1.6.0", "1.6"));
    }
}
