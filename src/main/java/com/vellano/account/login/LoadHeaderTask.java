/*
 * Loads the custom avatar file and uploads it when present. It then posts either the UI update or
 * the session-timeout handler to the activity's handler.
 */
package com.vellano.account.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class LoadHeaderTask implements Runnable {
	final UserInfoActivity activity;

	LoadHeaderTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Context context = activity.getApplicationContext();
		if (!LoginSession.isLoggedIn(context)) {
			activity.handler.post(new LoadHeaderSessionTimeoutTask(this, context));
			return;
		}
		// decodeFile returns null when the file is missing or unreadable. The upload is then
		// skipped, but SetHeaderImageTask is still posted so the dialog is dismissed.
		Bitmap headPic = BitmapFactory.decodeFile(UserInfoActivity.userTmpDir
				+ "/personal_head_img_custom.png");
		if (headPic != null) {
			LoginSession.getUserId(activity);
			activity.avatarUrl = activity
					.uploadHeadImage(headPic);
		}
		activity.handler.post(new SetHeaderImageTask(this, headPic));
	}
}
