/*
 * Routes a share-button tap to ShareTextActivity's static finishForShare, passing the activity
 * stored at construction.
 */
package com.thl.reader.selectshare;

import android.view.View;

/**
 * Desc: 分享按钮点击监听器</br>
 */
final class ShareButtonClickListener implements View.OnClickListener {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * ShareButtonClickListener
     * @param activity ShareTextActivity
     */
    ShareButtonClickListener(ShareTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareTextActivity.finishForShare(activity);
    }
}
