/*
 * Holds the resumed-activity count and top activity that LifecycleCallbacks updates once register
 * has hooked it into the Application.
 */
package com.dalneno.appbase.util;

import android.app.Application;
import android.content.Context;

public final class ActivityTracker {

	static Context topActivity;
	static int resumedCount = 0;

	public static void register(Application app) {
		app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
	}

}
