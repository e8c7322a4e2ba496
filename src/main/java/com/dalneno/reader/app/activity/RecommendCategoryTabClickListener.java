/*
 * Each tab gets one of these with its own fixed index. A click smooth-scrolls the view pager to
 * that page and then marks the same tab as selected.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class RecommendCategoryTabClickListener implements View.OnClickListener {
    final RecommendCategoryActivity activity;
    final int position;

    RecommendCategoryTabClickListener(RecommendCategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(this.position, true);
        RecommendCategoryActivity.selectTab(this.activity, this.position);
    }
}
