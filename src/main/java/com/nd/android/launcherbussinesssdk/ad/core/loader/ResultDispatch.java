/*
 * Runs on the handler's thread with the list that a FetchTask fetched. It sorts the ads into the
 * shared table under key 0 or 7 according to their source. It then delivers the entry for its
 * loader's type, or hands the table to the next loader in the chain. If no loader is left, it
 * calls the provider's onResult.
 */
package com.nd.android.launcherbussinesssdk.ad.core.loader;

import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.nativead.NativeAdView;

import java.util.Iterator;
import java.util.List;

/**
 * 封装广告信息为支持的广告类型，并在Handler所在线程中分发广告结果
 */
final class ResultDispatch implements Runnable{

	final FetchTask fetchTask;
	final List ads;
	
	
	ResultDispatch(FetchTask fetchTask, List adsInfo) {
			this.fetchTask = fetchTask;
			this.ads = adsInfo;
	}


	@Override
	public final void run() {
		AdInfo info;
		int index;
		if(ads!=null){
			for(Iterator<AdInfo> iterator = ads.iterator();iterator.hasNext();){
				info = iterator.next();
				 // sourceId 为 0 的广告归入键 0，其余都归入键 7。
				 index = info.sourceId == 0 ? 0 : 7;
				 AdWrapper wrapper = new AdWrapper(new NativeAdView(info, fetchTask.config.getProvider(),fetchTask.config.getContext()));
				// Only the first ad for each key is stored, and an existing entry is never
				// replaced; e.g. ads with sources 0, 5, 0 leave the first one under key 0 and the
				// source-5 one under key 7.
				if(fetchTask.adMap.get(index) == null)
					fetchTask.adMap.put(index, wrapper);
			}
			// Only keys 0 and 7 are filled above, so a loader of another type finds an entry here
			// only if one was already in the table.
			if(fetchTask.adMap.get(fetchTask.loader.type) != null)
				fetchTask.loader.dispatchAd(fetchTask.config,(AdWrapper)fetchTask.adMap.get(fetchTask.loader.type));
			else if(fetchTask.loader.getNext() != null)
				fetchTask.loader.getNext().loadAds(fetchTask.adMap, fetchTask.handler, fetchTask.config);
			else
				fetchTask.config.getProvider().onResult(fetchTask.config);
		}else{
			// A null fetch result skips filling and goes straight to the next loader or to the
			// final onResult.
			if(fetchTask.loader.getNext() != null)
				fetchTask.loader.getNext().loadAds(fetchTask.adMap, fetchTask.handler, fetchTask.config);
			else
				fetchTask.config.getProvider().onResult(fetchTask.config);
		}
		
	}
}
