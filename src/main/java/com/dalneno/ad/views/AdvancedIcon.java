/*
 * Ad icon view that adds an ImageView on top of the base attribute handling; the image's picture
 * and margins come from ad_icon attributes.
 */
package com.dalneno.ad.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalneno.ad.R;

public class AdvancedIcon extends AdvancedAdViewGroup {
    /**
     * Assigned by findViews while the base constructor runs; giving this field an initializer
     * would reset it afterwards.
     */
    private ImageView iconImage;

    public AdvancedIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_advanced_icon, attrs, defStyleAttr);
    }

    @Override
    protected final void initAttributes(@LayoutRes int layoutId, AttributeSet attrs, int defStyleAttr) {
        // The base call inflates the layout and runs findViews, so iconImage is already set when
        // it is used below.
        super.initAttributes(layoutId, attrs, defStyleAttr);
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DalnenoAdView,
                defStyleAttr, 0);
        int iconRes = typedArray.getResourceId(R.styleable.DalnenoAdView_ad_icon, 0);
        int topMargin = typedArray.getDimensionPixelSize(R.styleable.DalnenoAdView_ad_icon_marginTop, 0);
        int bottomMargin = typedArray.getDimensionPixelSize(R.styleable.DalnenoAdView_ad_icon_marginBottom, 0);
        int leftMargin = typedArray.getDimensionPixelSize(R.styleable.DalnenoAdView_ad_icon_marginLeft, 0);
        int rightMargin = typedArray.getDimensionPixelSize(R.styleable.DalnenoAdView_ad_icon_marginRight, 0);
        typedArray.recycle();
        // Margins apply only when there is an icon resource and an iv_ad_icon view. They edit the
        // existing layout params, which must be FrameLayout params.
        if (iconRes > 0 && iconImage != null) {
            iconImage.setImageResource(iconRes);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) iconImage.getLayoutParams();
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    @Override
    protected final void findViews() {
        super.findViews();
        iconImage = (ImageView) findViewById(R.id.iv_ad_icon);
    }
}
