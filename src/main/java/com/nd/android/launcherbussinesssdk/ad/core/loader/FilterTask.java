/*
 * Runnable for display preloading that fetches the slot's ads on the executor thread and wraps
 * each one in an AdWrapper backed by a NativeAdView. The wrappers use the config's provider and
 * context and are added to the caller's result set under its lock. When equals has set the
 * loader's state, every ad is kept. Otherwise a type-0 loader keeps only source-0 ads and a type-7
 * loader keeps only ads from other sources.
 */
package com.nd.android.launcherbussinesssdk.ad.core.loader;

import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.nativead.NativeAdView;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class FilterTask implements Runnable{
	final Set result;
	final DisplayAdConfig config;
	final ServerAdLoader loader;

	FilterTask(ServerAdLoader loader,DisplayAdConfig config,Set<AdWrapper> result){
		this.loader = loader;
		this.config = config;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// 在执行器线程上请求，并在该线程中直接向 result 添加元素（在它的锁内，主线程的 DelayedDispatch 也在锁内读它）。
		List<AdInfo> adsInfo = AdStrategyManager.getInstance().getAdsForPosition(config.getContext(),config.getSlotId());
		// A null list adds nothing and leaves result unchanged.
		if(adsInfo!=null){
			for(Iterator<AdInfo> iterator = adsInfo.iterator();iterator.hasNext();){
				AdWrapper wrapper = new AdWrapper(new NativeAdView(iterator.next(), config.getProvider(),config.getContext()));
				// state differs from -1 only after AdLoader.equals paired this loader with a
				// matching type, such as 0 with 7.
				if(loader.state != -1){
					synchronized (result) { result.add(wrapper); }
				}else{
					// Example: a source-3 ad is kept by a type-7 loader and dropped by a type-0
					// loader; any other loader type keeps nothing here.
					if(wrapper.getSource().sourceId == 0 && loader.type == 0
							||wrapper.getSource().sourceId != 0 &&loader.type == 7)
						synchronized (result) { result.add(wrapper); }
				}
			}
		}
	}
}
