package com.dalneno.reader.common.util;

import android.content.Context;

/**
 * description:关于屏幕密度的一些工具类
 */
public final class DensityUtils {

    private static Context context;

    /**
     * description:dp 转 px
     */
    public static int dpToPx(float dp) {
        // context is never assigned here, so this call needs a context set from outside first.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

}
