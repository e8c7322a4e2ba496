package com.thl.reader.selectshare;

import android.view.View;

/**
 * Desc: 第二个按钮点击监听器</br>
 */
final class SecondaryButtonClickListener implements View.OnClickListener {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * SecondaryButtonClickListener
     * @param activity ShareTextActivity
     */
    SecondaryButtonClickListener(ShareTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The click is forwarded to the activity's static handler along with the activity.
        ShareTextActivity.finishForShare(activity);
    }
}
