/*
 * Base of a singly linked chain of ad loaders, each tagged with an integer type and linked through
 * next. loadAds works on a type-keyed table of wrappers for list ads, and preload fills a set for
 * display ads. equals treats types 0 and 7, and also 2 and 3, as matching each other. On such a
 * cross match it writes this loader's type into the other loader's state, and FilterTask reads
 * that state to decide whether to keep every ad.
 */
package com.nd.android.launcherbussinesssdk.ad.core.loader;

import android.os.Handler;

import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.core.config.ListAdConfig;

import java.util.Map;
import java.util.Set;

/**
 * 负责从广告平台获取广告信息 
 */
public abstract class AdLoader {
	
	protected int type;
	
	/**
	 * Stays -1 until equals records a cross-type match on this loader.
	 */
	protected int state = -1;
	
	private AdLoader next;

	public AdLoader(int type) {
		this.type = type;
	}

	public final AdLoader getNext() {
		return next;
	}

	public final AdLoader setNext(AdLoader loader) {
		this.next = loader;
		// Returns the new next loader rather than this, so a chain can be built as
		// a.setNext(b).setNext(c).
		return this.next;
	}

	@Override
	public int hashCode(){
		// Every AdLoader has the same hash, so hashed collections always fall back to equals,
		// which matches by type.
		return AdLoader.class.getSimpleName().hashCode();
	}
	
	@Override
	public boolean equals(Object o){
		if(this == o) return true;
		//如果o 为AdLoader对象，则比较type；否则返回false
		if(o != null && o instanceof AdLoader){
			//类型互相匹配时，传递state，用于FilterTask中判断
			AdLoader loader = (AdLoader)o;
			// Example: this type 7 compared with a loader of type 0 sets that loader's state to 7
			// and returns true.
			if(this.type == 0 && loader.type == 7
					||this.type == 7 && loader.type == 0){
				loader.state = this.type;
				return true;
			}
			if(this.type == 3 && loader.type == 2
					||this.type==2 && loader.type == 3){
				loader.state = this.type;
				return true;
			}
			if(this.type == loader.type)
				return true;
		}
		return false;
	}
	
	/**
	 * 获得指定的广告对象
	 * 
	 * @param adsTabel
	 *            待检测的广告对象类型表
	 * @param handler
	 *            消息Handler
	 * @param listAd
	 *            相关的配置属性，用于回调处理操作
	 */
	public abstract void loadAds(Map<Integer, AdWrapper> adsTabel,
			Handler handler, ListAdConfig listAd);

	/**
	 * 预加载广告，结果加入给定集合
	 * 
	 * @param result
	 *            以集合形式表示的待填充的广告
	 * @param config
	 *            关联的控制参数
	 */
	public abstract void preload(final Set<AdWrapper> result,
			final DisplayAdConfig config);

}
