/*
 * Holds the application context in a static field and, during init, prepares file directories and
 * registers activity tracking.
 */
package com.dalneno.appbase;

import android.app.Application;
import android.content.Context;

import com.dalneno.appbase.util.ActivityTracker;
import com.dalneno.appbase.util.FileUtil;

public final class AppContextHolder {

    /**
     * Stays null until init runs, so getContext returns null before then.
     */
    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void init(Application application) {
        context = application;

        FileUtil.initDirectories(application);
        ActivityTracker.register(application);
    }
}
