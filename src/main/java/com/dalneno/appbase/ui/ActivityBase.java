package com.dalneno.appbase.ui;

import android.app.Activity;

/**
 * The plain base of the app's framework activities (the splash screen): a platform Activity, so a
 * subclass may still request window features such as FEATURE_NO_TITLE before setContentView.
 */
public class ActivityBase extends Activity {
}
