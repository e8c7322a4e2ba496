/*
 * Single-ad counterpart of SetAdLoader: results go to a SingleAdListener, and an enabled request
 * with no delivered ad falls back to CustomAdLoader.obtainFirstAd.
 */
package com.nd.android.launcherbussinesssdk.ad.loader.callback;

import android.content.Context;

import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.BaseAdConfig;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.server.CustomAdLoader;
import com.nd.android.launcherbussinesssdk.ad.util.ThemeKeywordFilter;

public final class SingleAdLoader extends ContextAdLoader {
	private AdManager.SingleAdListener listener;

	public SingleAdLoader(Context context, AdManager.SingleAdListener listener) {
		super(context);
		this.listener = listener;
	}

	public final void onResult(BaseAdConfig requester) {
		if (this.listener != null) {
			if (!requester.getEnabled()) {
				this.listener.onNoAd();
			} else {
				AdWrapper ad = CustomAdLoader.obtainFirstAd(context, this);
				listener.onAdLoaded(ad);
			}
		}

	}

	@Override
	public final void onFailure(AdSource source) {
		if (this.listener != null) {
			this.listener.onFailure(source);
			super.onFailure(source);
		}

	}

	public final void deliverAd(AdWrapper ad) {
		if (this.listener != null) {
			// A rejected ad is reported as onNoAd instead of being dropped. A theme-related title
			// from source 3 is rejected, while source 0 ads pass even when their titles are
			// theme-related.
			if (ThemeKeywordFilter.isThemeRelated(ad.getTitle()) && ad.getSource().sourceId != 0) {
				listener.onNoAd();
			} else {
				listener.onAdLoaded(ad);
			}
		}

	}
}
