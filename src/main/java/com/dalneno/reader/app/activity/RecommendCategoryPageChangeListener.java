/*
 * Sends each page the pager settles on to selectTab, so the tab row follows swipes.
 */
package com.dalneno.reader.app.activity;

import android.support.v4.view.ViewPager;

/**
 * A page swiped to marks its tab.
 */
final class RecommendCategoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RecommendCategoryActivity activity;

    RecommendCategoryPageChangeListener(RecommendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Also fires for tab clicks that change the page.
        RecommendCategoryActivity.selectTab(this.activity, position);
    }
}
