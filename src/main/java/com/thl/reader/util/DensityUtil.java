package com.thl.reader.util;

import android.content.Context;

/**
 * dp to pixel conversions at the screen density of the given context.
 */
public final class DensityUtil {

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return (int) dipToPx(context, dp);
    }
}
