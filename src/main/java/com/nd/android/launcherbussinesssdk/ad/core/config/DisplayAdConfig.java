/*
 * Configuration for a display preload request, created from a Builder that collects the slot id,
 * application context and enabled flag. setListener wraps the MultiAdListener in a SetAdLoader,
 * and the config exposes that loader as its provider. ServerAdLoader.preload and FilterTask read
 * the slot id, context and provider from the built config.
 */
package com.nd.android.launcherbussinesssdk.ad.core.config;

import android.content.Context;

import com.nd.android.launcherbussinesssdk.ad.AdManager.MultiAdListener;
import com.nd.android.launcherbussinesssdk.ad.loader.callback.SetAdLoader;
import com.nd.android.launcherbussinesssdk.support.ChannelUtil;

/**
 * 广告配置信息类，通过 Builder 构建，持有广告位、上下文和广告回调。
 */
public final class DisplayAdConfig extends BaseAdConfig {
	/*
	 * 广告位
	 */
	private int slotId;

	private Context context;

	private SetAdLoader provider;

	public DisplayAdConfig(Builder b) {
		this.slotId = b.slotId;
		this.context = b.context;
		this.provider = b.provider;
		this.enabled = b.enabled;
	}
	
	public final int getSlotId() {
		return slotId;
	}

	public final SetAdLoader getProvider() {
		return provider;
	}

	public final Context getContext() {
		return context;
	}

	public final static class Builder {
		/**
		 * -1 marks a slot that was never set; ServerAdLoader.preload makes no request for it.
		 */
		private int slotId = -1;

		private SetAdLoader provider;

		private boolean enabled = true;
		private Context context;
		private MultiAdListener listener;

		public Builder(Context context) {
			// Only the application context is kept, so the config does not hold on to an Activity;
			// a null context throws here.
			this.context = context.getApplicationContext();
		}

		public final Builder setSlotId(int id) {
			this.slotId = id;
			return this;
		}
		
		public final Builder disable(){
			this.enabled = false;
			return this;
		}

		public final Builder setListener(MultiAdListener listener) {
			this.listener = listener;
			// The provider is created only here, so a config built without setListener has a null
			// provider.
			this.provider = new SetAdLoader(context,listener);
			return this;
		}

		public final DisplayAdConfig build() {
			if (ChannelUtil.sourceId == 1) {
				// 谷歌广告渠道下，监听器和 slotId 为必设参数
				if(listener == null||slotId ==-1){
					throw new IllegalArgumentException(
							"IllegalArgument:GoogleAD,please check out again.");
				}
			}
			// Other channels skip the check above, so the config may carry a null provider and
			// slot -1.
			return new DisplayAdConfig(this);
		}
	}
}
