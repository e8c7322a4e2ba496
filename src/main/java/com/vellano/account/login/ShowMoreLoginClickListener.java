/*
 * Tapping the control hides that control and reveals the container holding the additional login
 * options.
 */
package com.vellano.account.login;

import android.view.View;

import com.dian91.account.R;

final class ShowMoreLoginClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ShowMoreLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		activity.findViewById(R.id.login_more_container).setVisibility(View.VISIBLE);
	}

}
