/*
 * Collects device, app and network facts for analytics reports, all as static methods that read
 * the shared GlobalConfig.appContext, which must be set before most of them are called. Identity
 * comes from the CUID library, the telephony device id or, failing that, the Wi-Fi MAC, which is
 * cached in the one piece of shared state, cachedMac. Network methods query the active connection
 * through ConnectivityManager and TelephonyManager and reduce it to a flag or a numeric code.
 * isReInstall combines ConfigStore's new-app check with a marker kept in system settings.
 */
package com.nd.analytics.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.bba.common.util.CommonParam;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo
{
  /**
   * Holds the colon-free MAC once a non-empty one has been read; it is set to "" when none is
   * found, and because the cache check tests for emptiness, the next call reads Wi-Fi again.
   */
  private static String cachedMac = null;
  
  public static String getAppVersion()
  {
    Context context = GlobalConfig.appContext;
    String str = "0.0";
    try {
      // Flag 0 asks for no extra package details; only versionName is used.
      str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Version names are capped at 50 characters; "0.0" is returned if the package lookup throws
    // or the package declares no version name.
    if (str == null) {
      str = "0.0";
    }
    // For example, a 60-character name keeps its first 50 characters.
    if (str.length() > 50) {
      str = str.substring(0, 50);
    }
    return str;
  }
  
  /**
   * The version that ConfigStore keeps its stored settings under: the app's version name, so an
   * app update starts again from the default settings.
   */
  public static String getConfigVersion()
  {
    return getAppVersion();
  }

  public static String getCuid()
  {
    Context context = GlobalConfig.appContext;
    String str;
    try {
      // Any exception from the library is printed and turned into "", so callers never see it
      // thrown.
      str = CommonParam.getCUID(context);
    } catch (Exception e) {
      e.printStackTrace();
      str = "";
    }
    return str;
  }
  
  // Falls back to the Wi-Fi MAC address when no telephony device id is available.
  public static String getImei()
  {
    // "phone" is the telephony service name; an absent service or an empty device id both fall
    // back to the MAC.
    TelephonyManager telephonyManager = (TelephonyManager)GlobalConfig.appContext.getSystemService("phone");
    if (telephonyManager == null) {
      return getMacAddress();
    }
    String str = telephonyManager.getDeviceId();
    if (TextUtils.isEmpty(str)) {
      return getMacAddress();
    }
    return str;
  }
  
  private static String getMacAddress()
  {
    if (!TextUtils.isEmpty(cachedMac)) { return cachedMac;
    }
    WifiManager wifiManager = (WifiManager)GlobalConfig.appContext.getSystemService("wifi");
    if (wifiManager != null) {
      try {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
          cachedMac = wifiInfo.getMacAddress();
          if (!TextUtils.isEmpty(cachedMac)) {
            // For example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
            cachedMac = cachedMac.replaceAll(":", "");
          }
        }
      }
      catch (Exception e) {
      }
    }
    // Normalizes a null MAC to "" so this method never returns null.
    if (TextUtils.isEmpty(cachedMac)) {
      cachedMac = "";
    }
    return cachedMac;
  }
  
  public static String getRomVersion()
  {
    // The SDK level as text, for example "23", not the release name.
    return String.valueOf(Build.VERSION.SDK_INT);
  }
  
  public static String getModel()
  {
    return Build.MODEL;
  }
  
  public static String getOsVersion()
  {
    String str = Build.VERSION.RELEASE;
    // Same 50-character cap as getAppVersion.
    if (str.length() > 50) {
      str = str.substring(0, 50);
    }
    return str;
  }
  
  public static long getTimeZone()
  {
    // The raw offset in milliseconds divided by 60000 gives minutes east of UTC, ignoring daylight
    // saving; UTC+8 is 28,800,000 ms, giving 480.
    return TimeZone.getDefault().getRawOffset() / 60000L;
  }
  
  public static String getLanguage()
  {
    // For example "en-US"; when the locale has no country the result ends in a bare "-", as in
    // "en-".
    return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
  }
  
  public static boolean shouldUseProxy(Context context)
  {
    if (context == null) {
      return false;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    if (connectivityManager == null) {
      return false;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return false;
    }
    // Lower-casing the type name lets "WIFI" and "wifi" both match; Wi-Fi never uses the proxy.
    if ("wifi".equals(networkInfo.getTypeName().toLowerCase())) {
      return false;
    }
    // The extra info (access point name) may be null on a mobile network.
    if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().contains("wap")) {
      return true;
    }
    // The CDMA case needs both a system default proxy host and a port other than -1.
    if ((networkInfo.getSubtypeName().toLowerCase().contains("cdma")) && 
      (Proxy.getDefaultHost() != null) && (Proxy.getDefaultPort() != -1))
      return true;

    return false;
  }
  
  /**
   * Same WAP test as shouldUseProxy, but any exception yields false.
   */
  private static boolean isWapNetwork(Context context)
  {
    // Unlike shouldUseProxy, there is no CDMA proxy test, and a null extra info throws inside the
    // try and yields false.
    if (context == null)return false;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null)
        return false;
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null) {
        return false;
      }
      if ("wifi".equals(networkInfo.getTypeName().toLowerCase())) {
        return false;
      }
      if (networkInfo.getExtraInfo().contains("wap"))
        return true;
    }
    catch (Exception e) {
    }
    return false;
  }
  
  // Codes: 0 unknown, 1 not connected, 10 Wi-Fi, 30 other mobile, 50 2G or WAP, 60 3G, 70 4G.
  public static int getNetworkType()
  {
    try {
      Context context = GlobalConfig.appContext;
      if (context == null) {
        return 0;
      }
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      // A null manager throws inside the try, and the catch turns it into code 0.
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

      if (networkInfo == null) {
        return 1;
      }
      if (!networkInfo.isConnected()) {
        return 1;
      }
      int type = networkInfo.getType();
      if (type == ConnectivityManager.TYPE_WIFI) {
        return 10;
      }
      if (type == ConnectivityManager.TYPE_MOBILE) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");

        // Starting at 1 means an unlisted mobile subtype falls through to the WAP test below.
        int generation = 1;
        if (telephonyManager != null)
          switch (telephonyManager.getNetworkType()) {
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            generation = 2;
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            generation = 3;
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            generation = 4;
          }

        // Traced: LTE gives 4, so 70; HSPA gives 3, so 60; an unlisted subtype gives 50 on a WAP
        // access point and 30 otherwise. Connected types other than Wi-Fi and mobile skip this
        // branch and return 0.
        return generation == 2 ? 50 : generation == 3 ? 60 : generation == 4 ? 70 : isWapNetwork(context) ? 50 : 30;
      }

    }
    catch (Exception e)
    {
    }

    return 0;
  }
  
  public static boolean isNetworkAvailable()
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)GlobalConfig.appContext.getSystemService("connectivity");
    if (connectivityManager == null) {
      return false;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return false;
    }
    // Only an active network that reports itself connected counts; a connecting network returns
    // false.
    return networkInfo.isConnected();
  }
  
  public static boolean isWifi()
  {
	  ConnectivityManager connectivityManager = (ConnectivityManager)GlobalConfig.appContext.getSystemService("connectivity");
	    
	    if (connectivityManager == null)
	      return false;
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	    
	    if (networkInfo == null)
	      return false;
	    // True only when the active network is connected and of Wi-Fi type.
	    return networkInfo.isConnected() ? networkInfo.getType() == ConnectivityManager.TYPE_WIFI : false;
  }
  
  public static boolean checkRoot()
  {
    try {
      // Looks for an su binary in either of two system paths; an exception while checking, such as
      // a denied file access, gives false.
      return (new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists());
    }
    catch (Exception e) {}
    return false;
  }
  
  // Records the first install time in system settings; returns true if a time was already recorded.
  public static boolean isReInstall()
  {
    // When ConfigStore does not report a new app, no settings are read or written and the answer
    // is false.
    if (!ConfigStore.checkNewApp()) {
      return false;
    }
    Context context = GlobalConfig.appContext;
    // The key includes the package name so each app keeps its own marker; Settings.System lives
    // outside the app's own data, so the value outlasts an uninstall and a later install can find
    // it.
    String str = "bd91.analytics." + context.getPackageName() + ".install_at";
    ContentResolver contentResolver = context.getContentResolver();
    long installedAt = Settings.System.getLong(contentResolver, str, -1L);
    if (installedAt == -1L)
      try {
        // A failed write is only printed; the result still depends on the value read, so a first
        // install returns false either way.
        Settings.System.putLong(contentResolver, str, System.currentTimeMillis());
      } catch (Exception e) {
        e.printStackTrace();
      }
    return installedAt != -1L;
  }
}
