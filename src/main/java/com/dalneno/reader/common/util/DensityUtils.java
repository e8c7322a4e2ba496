package com.dalneno.reader.common.util;

import android.content.Context;

/**
 * description:关于屏幕密度的一些工具类
 */
public final class DensityUtils {

    private static Context context;

    /** Set by the Application before any conversion. */
    public static void init(Context context) {
        DensityUtils.context = context;
    }

    /**
     * description:dp 转 px
     */
    public static int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

}
