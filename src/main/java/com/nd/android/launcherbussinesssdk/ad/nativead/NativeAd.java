/*
 * Abstract model of a displayable native ad: title, body, image and icon URLs, action text and
 * source, plus binding to a view and click handling; subclasses supply them, using the context
 * kept here.
 */
package com.nd.android.launcherbussinesssdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可展示的原生广告：标题、描述、图片地址、操作文字和来源，以及绑定视图和点击处理。
 */
public abstract class NativeAd {

	protected Context context;

	public NativeAd(Context context) {
		this.context = context;
	}

	public abstract void bindView(ViewGroup adParent, View adView);

	public abstract void handleClick();

	public abstract String getTitle();

	public abstract String getBody();

	/** 预览大图 */
	public abstract String getImageUrl();

	/** 图标 */
	public abstract String getIconUrl();

	/** 操作按钮文字 */
	public abstract String getActionText();

	public abstract AdSource getSource();
}
