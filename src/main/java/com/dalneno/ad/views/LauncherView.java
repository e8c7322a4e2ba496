/*
 * Ad view for the launcher screen, using its own layout and the base class's loading and display.
 */
package com.dalneno.ad.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dalneno.ad.R;

public class LauncherView extends AdvancedAdViewGroup {

    /**
     * LauncherAdLoader builds this view in code, so its attributes come only from the theme and
     * defaults, and pid stays 0 until setPid.
     */
    public LauncherView(Context context) {
        super(context);
    }

    public LauncherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_advanced_launcher_view, attrs, defStyleAttr);
    }
}
