// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: ScrollBar is the bar
// an indicator draws over its current tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** The view drawn as the bar. */
    View getSlideView();

    /** Where the bar sits on the tab: CENTENT_BACKGROUND, behind the whole tab, the one place the banner asks for. */
    enum Gravity {
        CENTENT_BACKGROUND
    }
}
