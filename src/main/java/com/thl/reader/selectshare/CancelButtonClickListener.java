/*
 * Routes a cancel-button tap to ShareTextActivity's static closeWithAnimation, passing the
 * activity stored at construction.
 */
package com.thl.reader.selectshare;

import android.view.View;

/**
 * Desc: 取消按钮点击监听器</br>
 */
final class CancelButtonClickListener implements View.OnClickListener {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * CancelButtonClickListener
     * @param activity ShareTextActivity
     */
    CancelButtonClickListener(ShareTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareTextActivity.closeWithAnimation(activity);
    }
}
