/*
 * Process-wide mutable settings shared by the public API and core classes; NdAnalytics.initialize
 * fills the context, product id and app key, and setters overwrite uid, session length and custom
 * parameters.
 */
package com.nd.analytics.core;

import android.content.Context;

import com.nd.analytics.CustomParamBuilder;
import com.nd.analytics.NdAnalytics;

public final class GlobalConfig {
  public static Context appContext = null;

  public static int productId = 0;
  public static String appKey = null;
  public static String channel = "";
  public static String uid = null;
  public static long sessionMillis = NdAnalytics.DEFAULT_CONTINUOUS_SESSION_MILLIS;
  public static CustomParamBuilder customParamBuilder = new CustomParamBuilder();
  public static boolean reportStartupOnlyOnce = false;
  public static boolean enabled = true;
}
