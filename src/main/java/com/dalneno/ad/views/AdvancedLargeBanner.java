/*
 * Large banner ad view with its own layout; applyColors also paints the attribute background onto
 * the content layout.
 */
package com.dalneno.ad.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dalneno.ad.R;

public class AdvancedLargeBanner extends AdvancedAdViewGroup {

    public AdvancedLargeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedLargeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_advanced_large_banner, attrs, defStyleAttr);
    }

    @Override
    protected final void applyColors() {
        super.applyColors();
        // Runs during construction after findViews, so contentLayout is already set;
        // applyBackground skips it if it is null.
        applyBackground(contentLayout);
    }
}
