/*
 * Large banner laid out in a card, whose background comes from the ad_banner_background color
 * rather than a drawable.
 */
package com.dalneno.ad.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.dalneno.ad.R;

public class AdvancedLargeCardBanner extends AdvancedAdViewGroup {

    public AdvancedLargeCardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedLargeCardBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_advanced_large_card_banner, attrs, defStyleAttr);
    }

    /**
     * containerLayout must be a CardView in this layout. Its color comes from backgroundColor,
     * which is read from the same attribute as the drawable.
     */
    @Override
    protected final void applyColors() {
        super.applyColors();
        ((CardView) containerLayout).setCardBackgroundColor(backgroundColor);
    }
}
