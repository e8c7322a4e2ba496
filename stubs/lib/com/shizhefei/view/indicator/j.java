// Stand-in for the shizhefei ViewPagerIndicator library, which is not served, under the names the
// scroll banner calls: j.b_2 is the adapter that gives an indicator its tabs and a view pager its
// pages (see a_2).
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public final class j {

    private j() {
    }

    public abstract static class b_2 {

        Runnable onChanged;

        /** A tab of the indicator. */
        public abstract View a(View convertView, ViewGroup parent);

        /** The page at the position. */
        public abstract View a(int position, View convertView);

        /** The number of pages. */
        public abstract int a();

        /** The pages and tabs follow the adapter's data again. */
        public final void f() {
            if (onChanged != null) {
                onChanged.run();
            }
        }
    }
}
