/*
 * Concrete loader that serves both request paths from the ad strategy server. loadAds reuses a
 * wrapper already in the table for its type, or else starts a FetchTask on TaskExecutor. preload
 * starts a FilterTask. dispatchAd is the shared end point: a source-0 wrapper is delivered, and
 * any other source ends in onResult.
 */
package com.nd.android.launcherbussinesssdk.ad.core.loader;

import android.content.Context;
import android.os.Handler;

import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;
import com.nd.android.launcherbussinesssdk.support.TaskExecutor;

import java.util.Map;
import java.util.Set;

public final class ServerAdLoader extends AdLoader{

	public ServerAdLoader(int type) {
		super(type);
	}
	
	public static void initSdk(Context context){
		AdStrategyManager.getInstance().initSdk(context);
	}
	
	@Override
	public final void loadAds(Map<Integer, AdWrapper> adsTabel, Handler handler, ListAdConfig listAd) {
		AdWrapper wrapper;
		// The table is checked first, so an ad that was fetched earlier in the chain is used
		// without a new request, e.g. key 7 stored while a type-0 loader ran.
		if(adsTabel!=null && (wrapper = adsTabel.get(type) ) !=null){
			dispatchAd(listAd, wrapper);
		}else{
			TaskExecutor.execute(new FetchTask(this,listAd, handler,adsTabel));
		}
	}

	@Override
	public final void preload(Set<AdWrapper> result,final DisplayAdConfig config) {
		// A slot id of -1 means the builder never set one, so no request is made and result stays
		// as it is.
		if(config.getSlotId() != -1)
			TaskExecutor.execute(new FilterTask(this,config, result));
	}
	
	final static void dispatchAd(ListAdConfig config,AdWrapper adWrapper) {
		// Only source-0 wrappers reach deliverAd, so a key-7 entry filled by ResultDispatch, whose
		// source is never 0, ends in onResult.
		if(adWrapper.getSource().sourceId == 0){
			config.getProvider().deliverAd(adWrapper);
		}else{
			config.getProvider().onResult(config);
		}
	}
	
}
