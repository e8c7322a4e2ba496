/*
 * Re-selects the recommend category tab at the activity's currentIndex. The index is read when the
 * runnable runs, not when it is created.
 */
package com.dalneno.reader.app.activity;

final class RecommendCategoryUpdateRunnable implements Runnable {
    final RecommendCategoryActivity activity;

    RecommendCategoryUpdateRunnable(RecommendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecommendCategoryActivity.selectTab(this.activity, this.activity.currentIndex);
    }
}
