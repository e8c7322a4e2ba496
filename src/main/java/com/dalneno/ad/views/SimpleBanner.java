/*
 * A single-ad banner that inflates its own simple layout through the superclass setup. When the
 * superclass applies colors, it also applies the background to the content layout.
 */
package com.dalneno.ad.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dalneno.ad.R;

/**
 * 简单广告横幅
 */
public class SimpleBanner extends AdvancedAdViewGroup {

    public SimpleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_advanced_simple_banner, attrs, defStyleAttr);
    }

    @Override
    protected final void applyColors() {
        super.applyColors();
        // contentLayout is a superclass field set up during inflation.
        applyBackground(contentLayout);
    }
}
