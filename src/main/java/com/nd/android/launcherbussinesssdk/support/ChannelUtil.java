/*
 * Gets the distribution channel from NdAnalytics; any exception is printed and null is returned
 * instead.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;

import com.nd.analytics.NdAnalytics;

public final class ChannelUtil {
    public static int sourceId = 1;

    public static String getChannel(Context context) {
        String channel = null;
        try {
            channel = NdAnalytics.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }
}
