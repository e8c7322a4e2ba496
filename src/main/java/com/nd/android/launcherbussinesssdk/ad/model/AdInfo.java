package com.nd.android.launcherbussinesssdk.ad.model;

import com.dian91.ad.AdSdk;

import java.io.Serializable;

/**
 * 广告对象，主要是对接口数据的聚合和整理。
 * 
 */
public final class AdInfo implements Serializable {
	public int type;
	public int priority;
	public String pid;
	public float rating;
	public String subtitle;
	public String platformId;
	public String imageUrl;
	public String link;
	public String label;
	public AdSdk.AdInfo data;

	public AdInfo() {
	}

	/**
	 * Missing rating falls back to 5.0; a rating string that is not a number throws
	 * NumberFormatException out of this constructor.
	 */
	public AdInfo(AdSdk.AdInfo ad) {
		this.data = ad;
		this.type = ad.type;
		this.pid = ad.pid;
		this.rating = ad.rating == null?5.0F:Float.valueOf(ad.rating);
		this.subtitle = ad.subtitle;
		this.platformId = ad.platformId;
		this.imageUrl = ad.imageUrl;
		this.link = "";
		this.label = ad.label;
		this.priority = ad.priority;
	}
}
