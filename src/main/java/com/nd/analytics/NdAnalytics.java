package com.nd.analytics;

import android.content.Context;
import android.util.Log;

import com.baidu.android.bba.common.util.CommonParam;
import com.nd.analytics.core.AnalyticsManager;
import com.nd.analytics.core.GlobalConfig;

import java.util.Map;

/**
 * 91Analytics SDK API
 */
public final class NdAnalytics {
  private NdAnalytics() {
  }

  public static String getVersion() {
    return "V2.4";
  }

  /**
   * @param uid User id
   */
  public static void setUid(String uid) {
    GlobalConfig.uid = uid;
  }

  /**
   * @param customParamBuilder customParamBuilder
   */
  public static void setCustomParamBuilder(CustomParamBuilder customParamBuilder) {
    // Null resets to a fresh builder with default fields; otherwise a copy is stored, so later
    // changes to the caller's builder do not reach the global config.
    if (customParamBuilder == null) {
      GlobalConfig.customParamBuilder = new CustomParamBuilder();
    } else {
      GlobalConfig.customParamBuilder = (CustomParamBuilder) customParamBuilder.clone();
    }

  }

  /**
   * @param reportStartupOnlyOnce boolean
   */
  public static void setReportStartupOnlyOnceADay(boolean reportStartupOnlyOnce) {
    GlobalConfig.reportStartupOnlyOnce = reportStartupOnlyOnce;
  }

  /**
   * @param context      Interface for app environment global information
   * @param settings     Analytics settings
   */
  public static void initialize(Context context, AnalyticsSettings settings) {
    if (context == null) {
      throw new NullPointerException("9Analytics : Null context");
    }
    // The application context is kept so that a stored Activity is not held beyond its lifetime.
    GlobalConfig.appContext = context.getApplicationContext();
    if (settings == null) {
      throw new NullPointerException("9Analytics : settings hasn't been initialized.");
    } else if (sAnalytics == null) {
      sAnalytics = new AnalyticsManager();
      GlobalConfig.productId = settings.getProductId();
      GlobalConfig.appKey = settings.getAppKey();
    }
    sAnalytics.init();
  }


  /**
   * @param millis  Session continue millis
   */
  public static void setContinuousSessionMillis(long millis) {
    // Clamps to the range 5000 ms to 86400000 ms (one day); for example 1000 becomes 5000, and
    // 100000000 becomes 86400000.
    if (millis < MIN_CONTINUOUS_SESSION_MILLIS) {
      Log.d("9Analytics", "Session continue millis too short.");
      millis = MIN_CONTINUOUS_SESSION_MILLIS;
    } else if (millis > MAX_CONTINUOUS_SESSION_MILLIS) {
      Log.d("9Analytics", "Session continue millis too long.");
      millis = MAX_CONTINUOUS_SESSION_MILLIS;
    }

    GlobalConfig.sessionMillis = millis;
  }

  /**
   * @param context   Interface for app environment global information
   */
  public static void onStartSession(Context context) {
    paramVerify(context);
    sAnalytics.startSession();
  }

  /**
   * @param context   Interface for app environment global information
   */
  public static void onStopSession(Context context) {
    paramVerify(context);
    sAnalytics.stopSession();
  }

  /**
   * Every reporting call goes through here, so calling before initialize() or with a null context
   * throws NullPointerException.
   */
  private static void paramVerify(Context context) {
    if (sAnalytics == null) {
      throw new NullPointerException("9Analytics : hasn't been initialized.");
    }
    if (context == null) {
      throw new NullPointerException("9Analytics : Null context");
    }
  }

  /**
   * @param context   Interface for app environment global information
   */
  public static String getChannel(Context context) {
    if (sAnalytics == null) {
      throw new NullPointerException("9Analytics : hasn't been initialized.");
    }
    // The context argument is not used; only initialization is required.
    return AnalyticsManager.getChannel();
  }

  /**
   * @param context Interface for app environment global information
   * @param labelId Event symbol ID
   */
  public static void onEvent(Context context, int labelId) {
    paramVerify(context);
    sAnalytics.onEvent(0, labelId, null, null, null);
  }

  /**
   * @param context Interface for app environment global information
   * @param labelid Event symbol ID
   * @param sLabel  Event symbol String
   */
  public static void onEvent(Context context, int labelid, String sLabel) {
    paramVerify(context);
    sAnalytics.onEvent(0, labelid, sLabel, null, null);
  }

  /**
   * @param context   Interface for app environment global information
   * @param labelid   Event symbol ID
   * @param sLabel    Event symbol String
   * @param keyValues Lunched Key-Value collection
   * @param value     Lunched key value
   */
  public static void onEvent(Context context, int labelid, String sLabel,
                             Map<String, String> keyValues, String value) {
    paramVerify(context);
    sAnalytics.onEvent(0, labelid, sLabel, keyValues, value);
  }

  /**
   * @param context Interface for app environment global information
   */
  public static void onInstallation(Context context) {
    paramVerify(context);
    sAnalytics.reportInstallation();
  }

  /**
   * @param context   Interface for app environment global information
   * @param labelId   Event symbol ID
   */
  public static void onAccumulatedEvent(Context context, int labelId) {
    paramVerify(context);
    sAnalytics.onAccumulatedEvent(0, labelId, null);
  }

  /**
   * @param context Interface for app environment global information
   * @param labelid Event symbol ID
   * @param sLabel  Event symbol String
   */
  public static void onAccumulatedEvent(Context context, int labelid, String sLabel) {
    paramVerify(context);
    sAnalytics.onAccumulatedEvent(0, labelid, sLabel);
  }

  /**
   * @param context Interface for app environment global information
   */
  public static void startup(Context context) {
    paramVerify(context);
    sAnalytics.checkNewDay();
  }

  public static final long MIN_CONTINUOUS_SESSION_MILLIS = 5000;
  public static final long MAX_CONTINUOUS_SESSION_MILLIS = 86400000;
  public static final long DEFAULT_CONTINUOUS_SESSION_MILLIS = 30000;
  private static AnalyticsManager sAnalytics;


  /**
   * @param context Interface for app environment global information
   * @param module  Module code, reserved.
   * @param labelid Event symbol ID
   */
  public static void onSubModuleEvent(Context context, int module, int labelid) {
    paramVerify(context);
    sAnalytics.onEvent(module, labelid, null, null, null);
  }

  /**
   * @param context   Interface for app environment global information
   * @param module    Module code, reserved
   * @param labelid   Event symbol ID
   * @param sLabel    Event symbol String
   * @param keyValues Lunched Key-Value collection
   * @param value     Lunched key value
   */
  public static void onSubModuleEvent(Context context, int module, int labelid, String sLabel, Map<String, String> keyValues, String value) {
    paramVerify(context);
    sAnalytics.onEvent(module, labelid, sLabel, keyValues, value);
  }

  /**
   * @param context Interface for app environment global information
   * @param module  Module code, reserved.
   * @param labelid Event symbol ID
   */
  public static void onSubModuleAccumulatedEvent(Context context, int module, int labelid) {
    paramVerify(context);
    sAnalytics.onAccumulatedEvent(module, labelid, null);
  }

  /**
   * @param context   Interface for app environment global information
   * @param module    Module code, reserved.
   * @param labelid   Event symbol ID
   * @param sLabel    Event symbol String
   */
  public static void onSubModuleAccumulatedEvent(Context context, int module, int labelid, String sLabel) {
    paramVerify(context);
    sAnalytics.onAccumulatedEvent(module, labelid, sLabel);
  }

  /**
   * @param context     Interface for app environment global information
   */
  public static String getCUID(Context context) {
    // Returns an empty string when the CUID lookup throws.
    String cuid = "";

    try {
      cuid = CommonParam.getCUID(context);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return cuid;
  }
}
