// Stand-in for the shizhefei ViewPagerIndicator library, which is not served, under the names the
// scroll banner calls: i is an indicator, one tab per page of a view pager, with a bar drawn over
// the current tab (IndicatorView is the one the layouts place).
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.a.b_2;

public interface i {

    /** The bar that marks the current tab. */
    void a(b_2 bar);

    /** Takes one tab view for each of the adapter's pages. */
    void showTabs(j.b_2 adapter, int current);

    void select(int position);
}
