// Stand-in for the ad reporting service (com.vellano.analytics), which is not served and not
// rebuilt here: a page view (cv) of an ad is written to the log only.
package com.vellano.analytics.report;

import android.content.Context;
import android.util.Log;

public final class AdUtil {

    public static void cv(Context context, int cvPageId, int position, int resourceId, int sourceId) {
        Log.d("AdUtil", "cv page " + cvPageId + " position " + position + " resource " + resourceId
                + " source " + sourceId);
    }
}
