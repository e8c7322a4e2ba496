package com.dalneno.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dalneno.appbase.util.DeviceUtil;
import com.dalneno.appbase.util.ScreenUtil;
import com.nd.analytics.NdAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Device facts for the HTTP layer and the account screens; most are answered by DeviceUtil and
 * ScreenUtil.
 */
public final class DeviceInfo {

    public static String getAppVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isNetworkAvailable(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    public static String getSubscriberId(Context context) {
        return DeviceUtil.getSubscriberId(context);
    }

    /**
     * The analytics CUID of this install.
     */
    public static String getCommonParam(Context context) {
        return NdAnalytics.getCUID(context);
    }

    /**
     * {width, height} in portrait: the short side, then the long side.
     */
    public static int[] getScreenSize(Context context) {
        // Always the short side first, so the pair is the same in landscape and in portrait.
        return new int[] { ScreenUtil.getShortSide(context), ScreenUtil.getLongSide(context) };
    }

    /**
     * A screen no taller than 480 pixels, such as 320x480.
     */
    public static boolean isSmallScreen(Context context) {
        // Tests the long side, so the answer doesn't change with rotation: 320x480 is small,
        // 480x800 is not.
        return getScreenSize(context)[1] <= 480;
    }

    /**
     * Draws the view in software, for drawing (such as clipPath) that hardware layers may not do.
     */
    public static void setSoftwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Writes the bitmap as a PNG to dir/name, creating dir when it is missing.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        // mkdirs returns false when dir already exists; its result is ignored, and a folder that
        // can't be made shows as the FileNotFoundException of the stream below.
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed even when compress throws; a false result from compress isn't reported.
            out.close();
        }
    }
}
