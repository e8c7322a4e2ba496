package com.thl.reader.util;

import android.content.Context;

import com.dalneno.reader.common.util.DensityUtils;

/**
 * dp to whole pixels; DensityUtils does the conversion.
 */
public final class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
