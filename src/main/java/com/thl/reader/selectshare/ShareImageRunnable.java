/*
 * Shares a rendered view as a JPEG. The view is drawn into a bitmap, saved through the activity,
 * and offered to other apps through a system chooser with the activity's imageUri as the stream.
 * If rendering yields null, nothing happens.
 */
package com.thl.reader.selectshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Desc: 图片分享事件</br>
 */
final class ShareImageRunnable implements Runnable {
    /**
     * ShareTextActivity
     */
    final ShareTextActivity activity;

    /**
     * 布局对象
     */
    final View view;

    /**
     * ShareImageRunnable
     * @param activity ShareTextActivity
     * @param view 布局对象
     */
    ShareImageRunnable(ShareTextActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ShareTextActivity.createViewBitmap(view);
        if (bitmap != null) {
            activity.saveBitmap(activity, bitmap);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // imageUri is read only after saveBitmap has returned.
            intent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
            activity.startActivity(Intent.createChooser(intent, "分享"));
        }
    }
}
