// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: Indicator is an
// indicator, one tab per page of a view pager, with a scroll bar drawn over the current tab
// (IndicatorView is the one the layouts place).
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    /** The bar that marks the current tab. */
    void setScrollBar(ScrollBar scrollBar);

    /** Takes one tab view for each of the adapter's items. */
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    /** Gives an indicator its tabs. */
    abstract class IndicatorAdapter {

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
