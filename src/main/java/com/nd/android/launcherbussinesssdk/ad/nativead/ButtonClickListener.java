/*
 * Click listener for the ad's action button; it forwards each click to its NativeAdView's
 * handleClick, the same handler the whole ad view uses.
 */
package com.nd.android.launcherbussinesssdk.ad.nativead;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener{
	final NativeAdView owner;
	
	ButtonClickListener(NativeAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.handleClick();
	}


}
