/*
 * Click listener set on the whole ad view; it forwards each click to its NativeAdView's
 * handleClick.
 */
package com.nd.android.launcherbussinesssdk.ad.nativead;

import android.view.View;

final class ViewClickListener implements View.OnClickListener{
	final NativeAdView owner;
	
	ViewClickListener(NativeAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.handleClick();
	}


}
