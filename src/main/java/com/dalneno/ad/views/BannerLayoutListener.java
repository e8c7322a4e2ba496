/*
 * Sizes a view once its width is known. On the first global layout with a positive width, the
 * listener unregisters itself and sets the view's height from the banner's aspect ratio.
 */
package com.dalneno.ad.views;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScrollBanner banner;
    final View view;

    BannerLayoutListener(ScrollBanner banner, View view) {
        this.banner = banner;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        float width = view.getWidth();
        // Layout passes that still report zero width are ignored, and the listener stays
        // registered for the next pass.
        if (width > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The listener removes itself so later layouts don't resize the view again.
                // removeOnGlobalLayoutListener only exists from Jelly Bean on, so older releases
                // use the older method name.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // For example, a width of 1080 with a ratio of 2.0 gives a height of 540, truncated to
            // int below.
            final float height = width / banner.getAspectRatio();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) height;
            view.setLayoutParams(layoutParams);
        }
    }
}
