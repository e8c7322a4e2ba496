package com.thl.reader.util;

import android.content.Context;

import com.dalneno.reader.common.util.DensityUtils;

/**
 * dp to pixels under the names the reading extras call; DensityUtils does the conversion, at the
 * app's screen density.
 */
public final class DensityUtil {

    /**
     * The context is not used. The density is whatever DensityUtils uses.
     */
    public static float dipToPx(Context context, float dip) {
        return DensityUtils.dpToPx(dip);
    }

    public static float dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /**
     * The cast loses nothing, because dipToPx already holds whole pixels here.
     */
    public static int dp(Context context, int dp) {
        return (int) dipToPx(context, dp);
    }

    /** dp to whole pixels. */
    public static int dip2px(Context context, float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
