/*
 * Reports screen size and a density-scaled spacing. getScreenWH reads the default display through
 * the application context and returns {short side, long side}, or 720x1280 when the context is
 * missing or the read fails. getShortSide and getLongSide read DisplayMetrics instead and choose
 * by the current orientation. getSpacingPx caches the density in a static field on its first call.
 */
package com.dalneno.appbase.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dalneno.appbase.AppContextHolder;

public final class ScreenUtil {

	/**
	 * Zero until getSpacingPx first reads the display density; later calls reuse the stored value.
	 */
	private static float density = 0;
	private static float cachedRatio = 0;

	private static int[] getScreenWH() {
		int width = 720;
		int height = 1280;
		try {
			Context context = AppContextHolder.getContext();
			if (context == null) {
				Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
			} else {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				boolean isPortrait = display.getWidth() < display.getHeight();
				width = isPortrait ? display.getWidth() : display.getHeight();
				height = isPortrait ? display.getHeight() : display.getWidth();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[] { width, height };
	}

	public static int getScreenWidth() {
		return getScreenWH()[0];
	}

	public static int getShortSide(Context context) {
		android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// In landscape heightPixels is the short side; in portrait widthPixels is.
		return isLandscape(context) ? metrics.heightPixels : metrics.widthPixels;
	}

	public static int getLongSide(Context context) {
		android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return isLandscape(context) ? metrics.widthPixels : metrics.heightPixels;
	}

	/**
	 * Any orientation other than landscape, undefined among them, counts as portrait.
	 */
	private static boolean isLandscape(Context context) {
		android.content.res.Configuration mConfiguration = context.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		if (ori == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}

		return false;
	}

	public static int getSpacingPx(Context context) {

		int spacing = 0;
		if (density > 0) {
			// Converts 7 dp to pixels, rounded to the nearest pixel: at density 2.0, 14.5
			// truncates to 14, and at 1.5, 11.0 gives 11.
			spacing = (int) (7 * density + 0.5f);
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			density = dm.density;
			spacing = (int) (7 * density + 0.5f);
		}
		return spacing;
	}
}
