/*
 * Reports multi-ad results to a MultiAdListener. onResult sends disabled requests to onNoAd and
 * otherwise delivers the set from CustomAdLoader.obtainAdSet. deliverAds filters a preloaded set
 * before passing it on. With a null listener every method does nothing.
 */
package com.nd.android.launcherbussinesssdk.ad.loader.callback;

import android.content.Context;

import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.BaseAdConfig;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.server.CustomAdLoader;
import com.nd.android.launcherbussinesssdk.ad.util.ThemeKeywordFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetAdLoader extends ContextAdLoader {
	private AdManager.MultiAdListener listener;

	public SetAdLoader(Context context, AdManager.MultiAdListener listener) {
		super(context);
		this.listener = listener;
	}

	public final void onResult(BaseAdConfig requester) {
		if (listener != null) {
			if (!requester.getEnabled()) {
				listener.onNoAd();
			} else {
				Set<AdWrapper> resultSets = CustomAdLoader.obtainAdSet(this.context, this);
				listener.onAdsLoaded(resultSets);
			}
		}

	}

	@Override
	public final void onFailure(AdSource source) {
		if (listener != null) {
			listener.onFailure(source);
			// This is reached only when a listener exists, and the base version does nothing.
			super.onFailure(source);
		}
	}

	public final void deliverAds(Set<AdWrapper> adSet) {
		if (listener != null) {
			// The LinkedHashSet keeps the input order. For example, a theme-related ad from source
			// 2 followed by an unrelated ad reaches the listener as just the second ad, and an
			// empty input gives an empty set.
			HashSet<AdWrapper> set = new LinkedHashSet();
			Iterator iterator = adSet.iterator();

			while(true) {
				AdWrapper ad;
				// Skip theme-related ads that do not come from source 0
				do {
					if (!iterator.hasNext()) {
						listener.onAdsLoaded(set);
						return;
					}

					ad = (AdWrapper) iterator.next();
				} while(ThemeKeywordFilter.isThemeRelated(ad.getTitle()) && ad.getSource().sourceId != 0);

				set.add(ad);
			}
		}
	}
}
