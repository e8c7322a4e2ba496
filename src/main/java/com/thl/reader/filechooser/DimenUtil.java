package com.thl.reader.filechooser;

import com.dalneno.reader.common.util.DensityUtils;

/**
 * dp to pixels for the views built in code, at the app's screen density.
 */
final class DimenUtil {

    /**
     * DensityUtils.dpToPx already gives whole pixels as an int, so no cast is needed.
     */
    static int dp(int dp) {
        return DensityUtils.dpToPx(dp);
    }
}
