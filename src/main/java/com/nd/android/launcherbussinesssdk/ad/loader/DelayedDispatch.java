package com.nd.android.launcherbussinesssdk.ad.loader;

import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;

import java.util.LinkedHashSet;

/**
 * Runs after the delay and sends whatever the preloaders gathered, or falls back to the provider's
 * own result path.
 */
final class DelayedDispatch implements Runnable {
	final DefaultAdLoader outer;
	final LinkedHashSet results;
	final DisplayAdConfig request;

	DelayedDispatch(DefaultAdLoader outer, LinkedHashSet results, DisplayAdConfig request) {
		this.outer = outer;
		this.results = results;
		this.request = request;
	}

	@Override
	public final void run() {
		// Non-empty results go out directly; otherwise onResult decides between no ad and
		// server-side ads. The preloaders add under the set's lock, so it is read under it too.
		synchronized (this.results) {
			if (this.results.size() > 0) {
				this.request.getProvider().deliverAds(this.results);
			} else {
				this.request.getProvider().onResult(this.request);
			}
		}

	}
}
