/*
 * Entry point of the ad SDK: a process-wide singleton whose init stores the application context
 * and app id and refreshes the stored SDK version. It then loads and updates the ad strategy and
 * initialises a lazily created DefaultAdLoader with a main-looper handler. loadAd and loadAds pass
 * list and display requests to that loader only after init has run. Results, no-ad and failures
 * reach the caller through the nested listener interfaces.
 */
package com.nd.android.launcherbussinesssdk.ad;

import android.content.Context;
import android.os.Looper;

import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.loader.AdLoader;
import com.nd.android.launcherbussinesssdk.ad.loader.DefaultAdLoader;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;
import com.nd.android.launcherbussinesssdk.ad.util.AdPrefs;
import com.nd.android.launcherbussinesssdk.ad.util.PlaceholderHolder;
import com.nd.android.launcherbussinesssdk.support.AppContext;
import com.nd.android.launcherbussinesssdk.support.ChannelUtil;
import com.nd.android.launcherbussinesssdk.support.UiHandler;

import java.util.Set;

public class AdManager {
	private static AdManager instance;
	private AdLoader loader;
	/**
	 * Passed to the loader on init, so the runnables it posts run on the main thread.
	 */
	private UiHandler mainHandler = new UiHandler(Looper.getMainLooper());
	/**
	 * Stays 0 until init sets it to 1; the load methods check it, so calls made before init return
	 * without any callback.
	 */
	private int initialized;

	public interface MultiAdListener extends AdCallback {
		public void onAdsLoaded(Set<AdWrapper> ad);
	}

	public interface SingleAdListener extends AdCallback {
		public void onAdLoaded(AdWrapper ad);
	}

	public interface AdCallback {
		public void onNoAd();
		public void onFailure(AdSource source);
	}

	public static AdManager getInstance() {
		// Creation is locked on the class so concurrent first calls build one instance.
		synchronized (AdManager.class) {
			if (instance == null) {
				instance = new AdManager();
			}
		}
		
		return instance;
	}
	/**
	 * A null context or appId leaves the values already held by AppContext unchanged. The version
	 * bookkeeping uses the application context, while the strategy and loader calls receive the
	 * caller's context.
	 */
	public final void init(Context context, String appId, String channelId) {
		ChannelUtil.sourceId = 1;
		initialized = 1;
		if (context != null) {
			AppContext.setContext(context.getApplicationContext());
		}
		if (appId != null) {
			AppContext.appId = appId;
		}

		new PlaceholderHolder();
		Context appContext = AppContext.getContext();
		int sdkVersion = AdPrefs.getInstance(appContext).getDalnenoSdkVersion();
		// A stored version other than 1600 triggers a refresh; version 0 also drops the cached strategy file
		if (sdkVersion != 1600) {
			if (sdkVersion == 0) {
				AdStrategyManager.getInstance();
				AdStrategyManager.deleteStrategyFile(appContext);
			}

			AdPrefs.getInstance(appContext).updateDalnenoSdkVersion();
		}


		AdStrategyManager.getInstance().loadStrategy(context);
		AdStrategyManager.getInstance().requestStrategyUpdate(context, channelId);
		if (initialized == 1) {
			getLoader().init(context, mainHandler);
		}
	}

	public final void loadAd(ListAdConfig request) {
		if (initialized == 1) {
			getLoader().loadAd(request);
		}
	}

	public final void loadAds(DisplayAdConfig request) {
		if (initialized == 1) {
			getLoader().loadAds(request);
		}
	}

	/**
	 * Created on first use, so init and both load methods share the same DefaultAdLoader.
	 */
	private AdLoader getLoader() {
		if (loader == null) {
			loader = new DefaultAdLoader();
		}
		return loader;
	}
}
