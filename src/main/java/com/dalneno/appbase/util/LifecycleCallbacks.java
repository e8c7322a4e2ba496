/*
 * Keeps ActivityTracker's shared state in step with the activity lifecycle: each resume raises the
 * count and records that activity as top, and each pause lowers it, clearing the top reference
 * once no activity remains resumed. The other callbacks do nothing.
 */
package com.dalneno.appbase.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class LifecycleCallbacks implements
		Application.ActivityLifecycleCallbacks {

	@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override public void onActivityDestroyed(Activity activity) {

	}

	@Override public void onActivityPaused(Activity activity) {
		ActivityTracker.resumedCount--;
		if (ActivityTracker.resumedCount == 0) {
			ActivityTracker.topActivity = null;
		}
	}

	@Override public void onActivityResumed(Activity activity) {
		ActivityTracker.resumedCount++;
		ActivityTracker.topActivity = activity;
	}

	@Override public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

	@Override public void onActivityStarted(Activity activity) {

	}

	@Override public void onActivityStopped(Activity activity) {

	}

}
