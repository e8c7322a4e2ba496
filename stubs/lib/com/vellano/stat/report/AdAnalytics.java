// Stand-in for the ad reporting service (com.vellano.stat), which is not served and not rebuilt
// here: each report is written to the log only.
package com.vellano.stat.report;

import android.content.Context;
import android.util.Log;

public final class AdAnalytics {

    private static void report(String what, int cvPageId, String detail) {
        Log.d("AdAnalytics", what + " page " + cvPageId + detail);
    }

    public static void reportPageStart(Context context, int cvPageId) {
        report("page start", cvPageId, "");
    }

    public static void reportPageEnd(Context context, int cvPageId) {
        report("page end", cvPageId, "");
    }

    public static void reportAdShow(Context context, int cvPageId) {
        report("ad show", cvPageId, "");
    }

    public static void reportAdClick(Context context, int cvPageId) {
        report("ad click", cvPageId, "");
    }

    public static void reportAdShowDetail(Context context, int cvPageId, int position, int resourceId, int sourceId) {
        report("ad show", cvPageId, " position " + position + " resource " + resourceId + " source " + sourceId);
    }

    public static void reportAdClickDetail(Context context, int cvPageId, int position, int resourceId, int sourceId) {
        report("ad click", cvPageId, " position " + position + " resource " + resourceId + " source " + sourceId);
    }
}
