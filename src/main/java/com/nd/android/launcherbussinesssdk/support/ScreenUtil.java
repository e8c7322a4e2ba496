/*
 * Screen metric helpers. getDensity reads the default display through AppContext's context.
 * getScreenWidth gives the width as seen in portrait. dpToPx converts dp to pixels using a density
 * cached after its first call.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtil {
    /**
     * 屏幕缓存密度
     */
    private static float cachedScale = 0f;
    /**
     * 屏幕密度
     */
    private static float cachedDensity = 0F;

    /**
     * 获取屏幕密度
     */
    public static float getDensity() {
        WindowManager localWindowManager;
        DisplayMetrics metrics;
        boolean isForceLandscape;
        int pixelWidth;
        int pixelHeight;
        // AppContext.setContext must have run; otherwise the error is logged and the density of a
        // DisplayMetrics that nothing filled in is returned.
        Context context = AppContext.getContext();
        metrics = new DisplayMetrics();
        if (context == null) {
            Log.e("ScreenUtil.getMetrics", "ApplicationContext is null!");
        } else {
            //需要先确定屏幕方向
            localWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = localWindowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(metrics);
            isForceLandscape = defaultDisplay.getWidth() < defaultDisplay.getHeight();
            pixelWidth = isForceLandscape ? defaultDisplay.getWidth() : defaultDisplay.getHeight();
            pixelHeight = isForceLandscape ? defaultDisplay.getHeight() : defaultDisplay.getWidth();
            metrics.widthPixels = pixelWidth;
            metrics.heightPixels = pixelHeight;
        }
        return metrics.density;
    }

    /**
     * 获取宽
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the height is returned; a 1920x1080 landscape screen gives 1080, the same
        // as its portrait width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return mHeight;
        } else {
            return mWidth;
        }
    }


    /**
     * DP转PX
     */
    public static int dpToPx(Context context, float dp) {
        int value = 0;
        float scale;
        // Worked example at density 1.5: 24dp gives 36 + 0.5, truncated to 36, and 15dp gives 22.5
        // + 0.5 = 23. The +0.5 rounds to the nearest pixel for positive values.
        if (cachedScale > 0) {//如果已经计算过尺寸，那就不再重新计算了
            value = (int) (dp * cachedScale + 0.5f);
        } else {
            scale = context.getResources().getDisplayMetrics().density;
            value = (int) (dp * scale + 0.5f);
            cachedScale = scale;
        }
        return value;
    }
}
