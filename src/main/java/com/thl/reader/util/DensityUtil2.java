package com.thl.reader.util;

import android.content.Context;

/**
 * dp to whole pixels, rounded.
 */
public final class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return (int) (DensityUtil.dipToPx(context, dp) + 0.5f);
    }
}
