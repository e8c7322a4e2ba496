/*
 * Flat serializable ad record; the second constructor fills it from an AdSdk.AdInfo, which it also
 * keeps in data.
 */
package com.nd.android.launcherbussinesssdk.ad.model;

import com.dian91.ad.AdSdk;

import java.io.Serializable;

/**
 * 广告对象，主要是对接口数据的聚合和整理。
 * 
 */
public final class AdInfo implements Serializable {
	public int resourceId;
	public int sourceId;
	public String title;
	public float rating;
	public String subtitle;
	public String imageUrl;
	public String iconUrl;
	public String actionText;
	public String url;
	public AdSdk.AdInfo data;

	public AdInfo() {
	}

	public AdInfo(AdSdk.AdInfo ad) {
		this.data = ad;
		this.resourceId = ad.type;
		this.title = ad.pid;
		// A null rating becomes 5.0; non-numeric text makes Float.valueOf throw
		// NumberFormatException.
		this.rating = ad.rating == null?5.0F:Float.valueOf(ad.rating);
		this.subtitle = ad.subtitle;
		this.imageUrl = ad.platformId;
		this.iconUrl = ad.imageUrl;
		this.actionText = "";
		this.url = ad.label;
		this.sourceId = ad.priority;
	}
}
