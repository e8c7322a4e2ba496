/*
 * Maps taps in the thumbnail list to actions. Positions below ShareTextActivity.pageCount switch
 * the pager to that page with animation. The position equal to pageCount opens the system gallery
 * with request code 1, and higher positions are ignored. For example, with a pageCount of 6, taps
 * 0 to 5 change page and tap 6 opens the gallery.
 */
package com.thl.reader.selectshare;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Desc: item监听器</br>
 */
final class ShareItemClickListener implements ShareImageAdapter.OnItemClickListener {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * ShareItemClickListener
     * @param activity ShareTextActivity
     */
    ShareItemClickListener(ShareTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        if (position < ShareTextActivity.pageCount) {
            activity.viewPager.setCurrentItem(position, true);
        } else if (position == ShareTextActivity.pageCount) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 启动系统图库
            activity.startActivityForResult(intent, 1);
        }
    }
}
