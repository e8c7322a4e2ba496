/*
 * Reads the phone's subscriber id and whether a network connection is currently usable.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtil {

	private static boolean cachedState = false;

    public static boolean enabled = false;

	public static String getSubscriberId(Context context) {
		// Returns "" when there is no TelephonyManager, when the id is null, or when the call
		// throws, for example a SecurityException without phone-state permission.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if ( tm==null) {
			
			return "";
		}else {
			try {
				String subscriberId = tm.getSubscriberId();
				if (subscriberId == null)
					subscriberId = "";					
				
				return subscriberId;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return "";
		
	}
	/**
	 * 网络是否可用
	 */
	public static synchronized boolean isNetworkAvailable(Context mContext){

	    if(mContext != null){
			ConnectivityManager connectivity = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
				// True only when an active network exists and is both available and connected. A
				// null context, a missing ConnectivityManager or no active network all give false.
				// The method is synchronized on the class.
				if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

}
