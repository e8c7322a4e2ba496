// Stand-in for the shizhefei ViewPagerIndicator library, which is not served, under the names the
// scroll banner calls: a_2 joins an indicator (i) to a view pager, and a(adapter) fills both from
// one adapter (j.b_2); the indicator follows the page shown.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class a_2 {

    private final i indicator;
    private final ViewPager pager;

    public a_2(final i indicator, ViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
    }

    public void a(final j.b_2 adapter) {
        final PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.a(position, null);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                pages.notifyDataSetChanged();
                indicator.showTabs(adapter, pager.getCurrentItem());
            }
        };
        pager.setAdapter(pages);
        indicator.showTabs(adapter, pager.getCurrentItem());
    }
}
