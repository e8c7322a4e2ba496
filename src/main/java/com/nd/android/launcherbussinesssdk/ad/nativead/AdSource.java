/*
 * Pair of resource id and source id attached to each native ad, plus a factory that turns an array
 * of type codes into ServerAdLoader instances.
 */
package com.nd.android.launcherbussinesssdk.ad.nativead;

import com.nd.android.launcherbussinesssdk.ad.core.loader.AdLoader;
import com.nd.android.launcherbussinesssdk.ad.core.loader.ServerAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告来源信息分类
 */
public final class AdSource {
	
	/**
	 * 开发后台资源ID
	 */
	public int resourceId;
	
	/**
	 * 广告平台资源ID
	 */
	public int sourceId;

	/**
	 * Takes the resource id first and the source id second, the same order as NativeAdView passes
	 * them.
	 */
	public AdSource(int resourceId,int sourceId){
		this.sourceId = sourceId;
		this.resourceId = resourceId;
	}
	
	/**
	 * 构建各种类型的广告
	 * 
	 * @param adsType
	 *            广告类型
	 * @return 广告对象集合
	 */
	public final static List<AdLoader> createLoaders(final int[] adsType) {
		List<AdLoader> loaders = new ArrayList<AdLoader>();
		// A null or empty array yields a single type-0 loader, so the result is not empty in that
		// case.
		if(adsType==null || adsType.length == 0){
			//默认类型为0
			loaders.add(new ServerAdLoader(0));
			return loaders;
		}
		int length = adsType.length;
		int type;
		for(int i = 0;i< length;i++){
			type = adsType[i];
			// Only codes 0 and 7 create loaders, and other codes are skipped, so [0, 3, 7] gives
			// two loaders and [3] gives an empty list.
			switch (type) {
			case 0:
				loaders.add(new ServerAdLoader(0));
				break;
			case 7:
				loaders.add(new ServerAdLoader(7));
				break;
			}
		}
		return loaders;
	}

	@Override
	public final String toString() {
		// Builds a JSON-style object string, e.g. resource 12 and source 0 give
		// {"ResourceID":12,"SourceID":0}.
		return "{\"ResourceID\":"+resourceId+",\"SourceID\":"+sourceId+"}";
	}
	
	
}
