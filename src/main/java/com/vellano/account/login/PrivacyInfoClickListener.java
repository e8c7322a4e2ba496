/*
 * Opens RegisterInfoActivity on the configured privacy page, passing LoginConfig.privacyUrl and a
 * localized title as extras.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

import com.dian91.account.R;

final class PrivacyInfoClickListener implements View.OnClickListener {

	final MainActivity activity;

	PrivacyInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent loginPrivacyInfo = new Intent();
		loginPrivacyInfo.setClass(activity, RegisterInfoActivity.class);
		// MainActivity attaches this listener only when both privacyUrl and loginServiceUrl are
		// non-empty.
		loginPrivacyInfo.putExtra("url", LoginConfig.privacyUrl);
		loginPrivacyInfo.putExtra("title",
				activity.getString(R.string.login_privacy_info));
		activity.startActivity(loginPrivacyInfo);
	}

}
