/*
 * Turns an ad request into source-specific loaders, ordered by the slot's priorities from the
 * strategy manager. Display requests fan out into one shared result set that is dispatched 500 ms
 * later. List requests link the loaders into a chain and start only the first. init must run
 * first, because both paths use the handler it stores.
 */
package com.nd.android.launcherbussinesssdk.ad.loader;

import android.content.Context;
import android.os.Handler;

import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.loader.ServerAdLoader;
import com.nd.android.launcherbussinesssdk.ad.core.loader.AdLoader;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The superclass is written in full because the plain AdLoader in this class is the imported
 * core.loader type.
 */
public final class DefaultAdLoader extends com.nd.android.launcherbussinesssdk.ad.loader.AdLoader {
	protected Context context;
	protected Handler handler;

	@Override
	public final void init(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		ServerAdLoader.initSdk(context);
	}

	@Override
	public final void loadAds(DisplayAdConfig requester) {
		List<AdLoader> adLoaders = AdSource.createLoaders(AdStrategyManager.getInstance().getPriorities(requester.getSlotId()));
		// Remove duplicate loaders while keeping their order
		if (adLoaders.size() != 0) {
			LinkedHashSet<AdLoader> linkedHashSet = new LinkedHashSet();

			for (int j = 0; j < adLoaders.size(); ++j) {
				linkedHashSet.add(adLoaders.get(j));
			}
			adLoaders.clear();
			adLoaders.addAll(linkedHashSet);
		}

		LinkedHashSet<AdWrapper> result = new LinkedHashSet();

		for (int i = 0; i < adLoaders.size(); ++i) {
			adLoaders.get(i).preload(result, requester);
		}

		// The wait is fixed at 500 ms whether or not the preloads have finished; if no loaders
		// exist, the set stays empty and onResult is used.
		this.handler.postDelayed(new DelayedDispatch(this, result, requester), 500L);
	}

	@Override
	public final void loadAd(ListAdConfig requester) {
		List<AdLoader> adLoaders = AdSource.createLoaders(AdStrategyManager.getInstance().getPriorities(requester.getSlotId()));
		int size = adLoaders.size();
		AdLoader start = null;
		AdLoader end = null;
		// Link the loaders into a chain and start it from the first one
		for (int i = 0; i < size; ++i) {
			AdLoader nextLoader;
			if (i == 0) {
				start = end = adLoaders.get(0);
			}

			if (i + 1 == size) {
				break;
			}

			nextLoader = adLoaders.get(i + 1);
			// For loaders A, B, C: i=0 sets start=end=A and links B; i=1 links C to whatever
			// setNext returned; i=2 breaks. With no loaders, start stays null and no callback
			// fires.
			end = end.setNext(nextLoader);
		}
		if (start != null) {
			start.loadAds(new HashMap(), this.handler, requester);
		}
	}
}
