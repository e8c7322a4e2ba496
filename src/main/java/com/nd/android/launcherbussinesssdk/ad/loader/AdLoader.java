/*
 * Base loader whose methods do nothing; AdManager always uses the DefaultAdLoader subclass, which
 * overrides all three.
 */
package com.nd.android.launcherbussinesssdk.ad.loader;

import android.content.Context;
import android.os.Handler;

import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;

public class AdLoader {
	public void init(Context context, Handler handler) {
	}

	public void loadAd(ListAdConfig requester) {
	}

	public void loadAds(DisplayAdConfig requester) {
	}
}
