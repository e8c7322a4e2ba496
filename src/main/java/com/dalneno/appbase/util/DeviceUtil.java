/*
 * Static helpers that read device and app facts: telephony identifiers with a fixed fallback
 * string, model and manufacturer from Build, an Android version name mapped from the API level,
 * the app's own version name and code from PackageManager, and network connectivity.
 * isVersionOlder compares dotted version strings segment by segment, using splitVersion to cut
 * them apart. Lookup failures are caught and turned into default values instead of being thrown.
 */
package com.dalneno.appbase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides APIs for extracting telephony related information such as IMSI and
 * version.
 */
public final class DeviceUtil {

	/**
	 * When true, getModel puts "HIM_" in front of the model name.
	 */
	public static boolean himModel = false;
	private static boolean enabledFlag = false;

	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		String result = null;
		try {
			result = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing telephony service gives "", but a null or empty id, or a call that threw,
		// gives "10000000", so callers can tell the two cases apart.
		if (result == null || result.isEmpty()) {
			result = "10000000";
		}
		return result;
	}

	public static String getSubscriberId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		String result = null;
		try {
			result = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same fallback rules as getDeviceId, applied to the subscriber id.
		if (result == null || result.isEmpty()) {
			result = "10000000";
		}
		return result;
	}

	public static String getModel() {
		if (himModel) {
			return "HIM_" + Build.MODEL;
		} else {
			return Build.MODEL;
		}
	}

	public static String getSdkVersionName() {
		String result = "6.0";
		try {
			// Parses the numeric SDK level and maps API 3 through 23 to a version name, so "19"
			// gives "4.4"; any other level, or text that fails to parse, gives "6.0".
			switch (Integer.parseInt(Build.VERSION.SDK)) {
			case 3:
				result = "1.5";
				break;
			case 4:
				result = "1.6";
				break;
			case 5:
				result = "2.0";
				break;
			case 6:
				result = "2.0.1";
				break;
			case 7:
				result = "2.1";
				break;
			case 8:
				result = "2.2";
				break;
			case 9:
				result = "2.3";
				break;
			case 10:
				result = "2.3.3";
				break;
			case 11:
				result = "3.0";
				break;
			case 12:
				result = "3.1";
				break;
			case 13:
				result = "3.2";
				break;
			case 14:
				result = "4.0";
				break;
			case 15:
				result = "4.0.3";
				break;
			case 16:
				result = "4.1.1";
				break;
			case 17:
				result = "4.2";
				break;
			case 18:
				result = "4.3";
				break;
			case 19:
				result = "4.4";
				break;
			case 20:
				result = "4.4W";
				break;
			case 21:
				result = "5.0";
				break;
			case 22:
				result = "5.1";
				break;
			case 23:
				result = "6.0";
				break;
			default:
				result = "6.0";
			}
		} catch (Exception ex) {
			result = "6.0";
		}

		return result;
	}

	public static String getAppVersionName(Context ctx) {
		return getVersionName(ctx, ctx.getPackageName());
	}

	private static String getVersionName(Context ctx, String pkgName) {
		PackageManager pm = ctx.getPackageManager();
		String ver = "";
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName,
					PackageManager.GET_META_DATA);
			// Stays "" if the package lookup throws.
			ver = pi.versionName;
		} catch (Exception e) {
			Log.e("TelephoneUtil", e.toString());
		}

		return ver;
	}

	public static int getAppVersionCode(Context ctx) {
		return getVersionCode(ctx, ctx.getPackageName());
	}

	private static int getVersionCode(Context ctx, String pkgName) {
		PackageManager pm = ctx.getPackageManager();
		int code = 0;
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName,
					PackageManager.GET_INSTRUMENTATION);
			// Stays 0 if the package lookup throws.
			code = pi.versionCode;
		} catch (Exception e) {
			Log.e("TelephoneUtil", e.toString());
		}

		return code;
	}

	/**
	 * Returns true only when current is strictly lower than latest. A leading v or V is dropped,
	 * then segments are compared as integers from the left and the first unequal pair decides, so
	 * latest "1.10" and current "1.9" give true because 9 < 10. Blank input, or a segment that is
	 * not a number, gives false.
	 */
	public static boolean isVersionOlder(String latest, String current) {
		if (current.toLowerCase().startsWith("v")) {
			current = current.substring(1, current.length());
		}
		if (latest.toLowerCase().startsWith("v")) {
			latest = latest.substring(1, latest.length());
		}
		
		if (current == null || latest == null) {
			return false;
		} else if (current.trim().length() == 0 || latest.trim().length() == 0) {
			return false;
		} else {
			try {
				List<String> currentSegs = splitVersion(current.trim());
				List<String> latestSegs = splitVersion(latest.trim());

				for (int i = 0; i < currentSegs.size(); i++) {
					if (i > latestSegs.size() - 1) { // current has more segments than latest,
														// e.g. latest {1.6.0}, current {1.6.0.1}: not older
						return false;
					} else {
						int xSeg = Integer.parseInt(currentSegs.get(i).trim());
						int ySeg = Integer.parseInt(latestSegs.get(i).trim());

						if (xSeg < ySeg) {
							return true;
						} else if (xSeg > ySeg) {
							return false;
						} else { // segment equal
							continue;
						}
					}
				}
				// Every shared segment was equal, so a shorter current counts as older: current
				// "1.6" against latest "1.6.0" gives true.
				if (currentSegs.size() < latestSegs.size()) {
					return true; // latestVersion,({1.6.0.2.4}) ==>>
									// currentVersion,({1.6.0.2}) = isOld.
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	}

	/**
	 * Splits at each '.', keeping empty segments between dots but not a trailing empty one:
	 * "1..2." gives ["1", "", "2"], and that empty segment later makes parseInt throw.
	 */
	private static List<String> splitVersion(String version) {
		List<String> segs = new ArrayList<String>();
		char[] chars = version.toCharArray();
		StringBuffer sbuffer = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			if ('.' == chars[i]) {
				segs.add(sbuffer.toString());
				sbuffer = new StringBuffer();
			} else {
				sbuffer.append(chars[i]);
			}
		}
		if (sbuffer.length() > 0) // last segment
			segs.add(sbuffer.toString());

		return segs;
	}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; a null context or a missing service gives false.
	 */
	public static synchronized boolean isNetworkAvailable(Context context) {

		if (null == context)
			return false;

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == manager)
			return false;

		NetworkInfo networkinfo = manager.getActiveNetworkInfo();

		if (null == networkinfo || !networkinfo.isAvailable()
				|| !networkinfo.isConnected())
			return false;

		return true;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
}
