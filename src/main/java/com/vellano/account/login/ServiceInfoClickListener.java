/*
 * Opens RegisterInfoActivity on the configured service terms, passing LoginConfig.loginServiceUrl
 * and a localized title as extras.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

import com.dian91.account.R;

final class ServiceInfoClickListener implements View.OnClickListener {

	final MainActivity activity;

	ServiceInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent loginServiceInfo = new Intent();
		loginServiceInfo.setClass(activity, RegisterInfoActivity.class);
		// Attached by MainActivity only when both this URL and privacyUrl are non-empty.
		loginServiceInfo.putExtra("url", LoginConfig.loginServiceUrl);
		loginServiceInfo.putExtra("title",
				activity.getString(R.string.login_service_info));
		activity.startActivity(loginServiceInfo);

	}
}
