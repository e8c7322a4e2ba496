/*
 * Configuration for a list ad request, created from a Builder that collects the slot id, ad count,
 * application context and enabled flag. setListener wraps the SingleAdListener in a
 * SingleAdLoader, and that loader becomes the provider. ServerAdLoader, FetchTask and
 * ResultDispatch read the slot id, context and provider from it, and the provider receives the
 * final deliverAd or onResult call.
 */
package com.nd.android.launcherbussinesssdk.ad.core.config;

import android.content.Context;

import com.nd.android.launcherbussinesssdk.ad.AdManager.SingleAdListener;
import com.nd.android.launcherbussinesssdk.ad.loader.callback.SingleAdLoader;
import com.nd.android.launcherbussinesssdk.support.ChannelUtil;

/**
 *  广告配置类，可设置广告个数
 */
public final class ListAdConfig extends BaseAdConfig {
	
	private int slotId;

	private int count;

	private Context context;

	private SingleAdLoader provider;

	public ListAdConfig(Builder b) {
		this.slotId = b.slotId;
		this.count = b.count;
		this.context = b.context;
		this.provider = b.provider;
		this.enabled = b.enabled;
	}

	public final SingleAdLoader getProvider() {
		return provider;
	}

	public final Context getContext() {
		return context;
	}
	
	public final int getSlotId() {
		return slotId;
	}

	public static final class Builder {
		private int slotId = -1;

		/**
		 * -1 means no count was set; build does not check this value.
		 */
		private int count = -1;
		
		private boolean enabled = true;

		private SingleAdLoader provider;
		
		private SingleAdListener listener;

		private Context context;

		public Builder(Context context) {
			// The application context is kept in place of the caller's context; a null context
			// throws here.
			this.context = context.getApplicationContext();
		}

		/**
		 * 设置广告个数
		 * 
		 * @param num
		 *            广告个数
		 */
		public final Builder setCount(int num) {
			this.count = num;
			return this;
		}

		public final Builder setSlotId(int id) {
			this.slotId = id;
			return this;
		}
		
		public final Builder disable(){
			this.enabled = false;
			return this;
		}

		public final Builder setListener(SingleAdListener listener) {
			this.listener = listener;
			// Calling setListener again replaces both the listener and the provider built from it.
			this.provider =  new SingleAdLoader(context,listener);
			return this;
		}

		public final ListAdConfig build() {
			if (ChannelUtil.sourceId == 1) {
				// 谷歌广告渠道下，监听器和 slotId 为必设参数
				if(listener == null||slotId ==-1){
					throw new IllegalArgumentException(
							"IllegalArgument:GoogleAD,please check out again.");
				}
			}
			// Outside source id 1 nothing is checked, so the provider may be null if setListener
			// was never called.
			return new ListAdConfig(this);
		}
	}
}
