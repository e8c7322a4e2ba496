/*
 * Runnable that runs on the executor thread and asks AdStrategyManager for the ads of the config's
 * slot. It then posts the list, which may be null, to the handler as a ResultDispatch. That
 * dispatch carries this task's loader, config, handler and table on to the next step.
 */
package com.nd.android.launcherbussinesssdk.ad.core.loader;

import android.os.Handler;

import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;

import java.util.List;
import java.util.Map;

/**
 * 获取广告信息
 */
final class FetchTask implements Runnable{
	
	/**
	 * The type-keyed wrapper table that is passed along the loader chain and filled by
	 * ResultDispatch.
	 */
	final Map adMap;
	final Handler handler;
	final ListAdConfig config;
	final ServerAdLoader loader;

	FetchTask(ServerAdLoader loader, ListAdConfig config,
			Handler handler,Map adMap) {
		this.loader = loader;
		this.config = config;
		this.handler = handler;
		this.adMap = adMap;
	}

	@Override
	public final void run() {
		List<AdInfo> adsInfo = AdStrategyManager.getInstance().getAdsForPosition(config.getContext(),config.getSlotId());
		handler.post(new ResultDispatch(this,adsInfo));
	}
	
	
}
