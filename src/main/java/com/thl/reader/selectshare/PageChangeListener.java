/*
 * Keeps ShareTextActivity in step with its ViewPager. Each newly selected page updates the
 * activity's current index, moves the thumbnail check mark and scrolls the thumbnail list to it,
 * then loads the background picture stored for that page. The scroll callbacks only log.
 */
package com.thl.reader.selectshare;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 滑动监听器
 *
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * PageChangeListener
     * @param activity ShareTextActivity
     */
    PageChangeListener(ShareTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int position) {
        Log.d(activity.logTag, "onPageSelected ----------> " + position);
        activity.currentIndex = position;
        activity.thumbAdapter.setSelectedPosition(position);
        activity.recyclerView.smoothScrollToPosition(position);

        // 应用最新的背景图片
        String path = activity.paths.get(position);
        if (!path.equals("0")) {
            ShareTextActivity.loadPicture(activity, path);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // The scroll-state values are only logged; nothing else reacts to them.
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE:
                Log.d(activity.logTag, "onPageScrollStateChanged ----------> 0");
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                Log.d(activity.logTag, "onPageScrollStateChanged ----------> 1");
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                Log.d(activity.logTag, "onPageScrollStateChanged ----------> 2");
            default:
                break;
        }
    }
}
