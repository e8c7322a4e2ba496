/*
 * Adapts one AdInfo from the ad server to the NativeAd interface: the getters expose its text and
 * image fields, bindView places a given view in its container and wires clicks, and handleClick
 * opens the advert. The AdSource built from the info's ids is what loaders and dispatchers read to
 * tell source-0 ads from others. When the view is bound, a snapshot of the ad data is saved
 * through AdvertSDKLauncher, and it is removed when the ad is clicked.
 */
package com.nd.android.launcherbussinesssdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.loader.callback.ContextAdLoader;
import com.nd.android.launcherbussinesssdk.ad.server.sdk.AdvertSDKLauncher;

/**
 * 将广告信息封装成可展示的原生广告
 */
public final class NativeAdView extends NativeAd {

	private AdInfo adData;
	private ContextAdLoader callback;
	private AdSource source;

	public NativeAdView(AdInfo adData, ContextAdLoader callback,Context context) {
		super(context);
		this.adData = adData;
		this.callback = callback;
		// sourceId 为 0 的广告与 ResultDispatch 中的键 0 对应。
		this.source = new AdSource(adData.resourceId, adData.sourceId);
	}

	@Override
	public final void bindView(ViewGroup adParent, View adView) {
		// The container is cleared first so that it holds only this ad view.
		adParent.removeAllViews();
		// addView throws for a child that still has a parent, so a ViewGroup ad view is first
		// removed from its old parent.
		if(adView.getParent() != null){
			if(adView instanceof ViewGroup){
				ViewGroup view = (ViewGroup)adView.getParent();
				view.removeView(adView);
			}
		}
		adParent.addView(adView,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// 缓存快照
		if(adData.data != null)
			AdvertSDKLauncher.saveAd(context, adData.data);
		// 整个广告视图和操作按钮都触发同一个点击处理 handleClick。
		adView.setOnClickListener(new ViewClickListener(this));
		//actionbutton
		Button btn = (Button)adView.findViewById(R.id.ad_btn_action);
		// The action button is optional; a layout without ad_btn_action keeps only the listener on
		// the whole view.
		if(btn != null)
			btn.setOnClickListener(new ButtonClickListener(this));
	}

	@Override
	public final void handleClick() {
		//清除快照
		if(adData.data != null)
			AdvertSDKLauncher.removeAd(context, adData.data);
		// The advert is opened with the info and its url after the snapshot has been cleared.
		AdvertSDKLauncher.openAdvert(context, adData, adData.url);
		// callback may be null; when it is set, it receives this ad's source through onFailure
		// after each click.
		if(callback != null)
			callback.onFailure(source);
	}
	
	@Override
	public final String getActionText() {
		return adData.actionText;
	}

	@Override
	public final String getIconUrl() {
		return adData.iconUrl;
	}

	@Override
	public final String getBody() {
		return adData.subtitle;
	}

	@Override
	public final String getImageUrl() {
		return adData.imageUrl;
	}

	@Override
	public final String getTitle() {
		return adData.title;
	}
	@Override
	public final AdSource getSource() {
		return source;
	}
}
