package com.dalneno.reader.app.loader;

import android.app.Activity;

/**
 * The fragment a loader works for: its activity, null once the fragment has left it.
 */
public interface ActivityProvider {
    /**
     * Loader callbacks check this first, and a null drops the result.
     */
    Activity getHostActivity();
}
