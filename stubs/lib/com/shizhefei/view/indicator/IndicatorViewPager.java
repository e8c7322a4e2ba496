// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: IndicatorViewPager
// joins an indicator to a view pager, and setAdapter fills both from one adapter
// (IndicatorViewPagerAdapter); the indicator follows the page shown.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

    private final Indicator indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(final Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        // Only page selection reaches the indicator, so the bar jumps to the new tab and tapping a
        // tab does not change the page, unlike the library, which also follows scroll offsets and
        // switches pages on a tab tap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position, true);
            }
        });
    }

    public void setAdapter(final IndicatorViewPagerAdapter adapter) {
        final PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getViewForPage(position, null, container);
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
        final Indicator.IndicatorAdapter tabs = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        };
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                pages.notifyDataSetChanged();
                showTabs(tabs);
            }
        };
        viewPager.setAdapter(pages);
        showTabs(tabs);
    }

    private void showTabs(Indicator.IndicatorAdapter tabs) {
        indicatorView.setAdapter(tabs);
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    /** Gives an indicator its tabs and a view pager its pages, one of each per item. */
    public abstract static class IndicatorViewPagerAdapter {

        Runnable onChanged;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /** The pages and tabs follow the adapter's data again. */
        public void notifyDataSetChanged() {
            if (onChanged != null) {
                onChanged.run();
            }
        }
    }
}
