// Stand-in for the shizhefei ViewPagerIndicator library, which is not served, under the names the
// scroll banner calls: b_2 is the bar an indicator draws over its current tab.
package com.shizhefei.view.indicator.a;

import android.graphics.Canvas;

public interface b_2 {

    void draw(Canvas canvas, int left, int top, int right, int bottom);

    /** Where the bar sits on the tab: f, over the whole tab, the one place the banner asks for. */
    enum a_2 {
        f
    }
}
