/*
 * Dismisses the avatar loading dialog. When a bitmap was decoded, it shows the output of
 * UserInfoActivity.toRoundBitmap; a null bitmap leaves the current image in place.
 */
package com.vellano.account.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dian91.account.R;

final class SetHeaderImageTask implements Runnable {
	final LoadHeaderTask task;
	final Bitmap bitmap;

	SetHeaderImageTask(LoadHeaderTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		task.activity.loadingDialog.dismiss();
		if (bitmap != null) {
			((ImageView) task.activity.findViewById(R.id.user_header))
					.setImageBitmap(UserInfoActivity.toRoundBitmap(bitmap));
		}
	}
}
