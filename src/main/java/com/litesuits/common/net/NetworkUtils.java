package com.litesuits.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

/**
 * Network tool class
 * 
 * this class provides APIs for checking network status.
 */
public class NetworkUtils {
    private final static String TAG = NetworkUtils.class.getSimpleName();

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Check if the network connection status is available
     * 
     * </p>
     * Please declare the permission on use:
     * 
     * <pre>
     * &lt;uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/&gt;
     * </pre>
     * 
     * @param context Interface for app environment global information
     * @return Return true if available, otherwise return false
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;

        // Only the first Wi-Fi entry in the list is consulted; its availability decides the result
        // even if a later Wi-Fi entry differs.
        NetworkInfo[] infos = getConnectivityManager(context).getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiAvailable = info.isAvailable();
                    break;
                }
            }
        }

        // Mobile is checked only when Wi-Fi is not available, so an available Wi-Fi entry returns
        // true without the mobile-data lookup.
        if (!wifiAvailable) {
            NetworkInfo[] mobileInfos = getConnectivityManager(context).getAllNetworkInfo();
            if (mobileInfos != null) {
                for (NetworkInfo info : mobileInfos) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        mobileAvailable = info.isAvailable();
                        break;
                    }
                }
            }

            // Mobile counts only when the first mobile entry is available and the mobile-data
            // switch reads as on.
            if (mobileAvailable && isMobileDataEnabled(context)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    private static boolean isMobileDataEnabled(Context context) {
        // Defaults to true, so any failure of the reflective lookup or call leaves mobile data
        // treated as enabled.
        boolean mobileEnabled = true;
        try {
            // The method is looked up by name through reflection because it is not part of the
            // public API used here.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileEnabled = (Boolean) method.invoke(getConnectivityManager(context));
        } catch (Exception e) {
            e.printStackTrace();
            // If the mobile data state can't be read, assume it is enabled
        }
        return mobileEnabled;
    }
}
