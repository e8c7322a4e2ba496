// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: ColorBar is a bar of
// one solid colour (the stand-in always draws it over the whole current tab).
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    private final View view;

    /**
     * Height and gravity are ignored here, unlike the library's ColorBar.
     */
    public ColorBar(Context context, int color, int height, Gravity gravity) {
        view = new View(context);
        view.setBackgroundColor(color);
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
