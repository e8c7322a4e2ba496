/*
 * Applies loaded profile data to UserInfoActivity. It sets the avatar when a bitmap is given,
 * otherwise shows the change-avatar button if enabled, and fills an empty nickname field.
 */
package com.vellano.account.login;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dian91.account.R;

final class UpdateUserInfoTask implements Runnable {
	final UserInfoActivity activity;
	final Bitmap bitmap;
	final String text;

	UpdateUserInfoTask(UserInfoActivity activity, Bitmap headBitmap,
			String nickname) {
		this.activity = activity;
		bitmap = headBitmap;
		text = nickname;
	}

	@Override
	public final void run() {
		// The bitmap is used as given, without the toRoundBitmap step that SetHeaderImageTask
		// applies.
		if (bitmap != null) {
			((ImageView) activity.findViewById(R.id.user_header))
					.setImageBitmap(bitmap);
		} else if (activity.showChangeHeader) {
			activity.changeHeaderButton.setVisibility(View.VISIBLE);
		}
		// Text the user already typed is kept; only an empty field gets the nickname.
		if (TextUtils.isEmpty(activity.nicknameInput.getText())) {
			activity.nicknameInput.setText(text);
		}
	}
}
