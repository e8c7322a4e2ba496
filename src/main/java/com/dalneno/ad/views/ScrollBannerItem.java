/*
 * One page of the scroll banner. It inflates a layout holding an ad container, a content container
 * and a preview image. bind stores the ad, shows its image when one exists, and lets the ad attach
 * itself to the two containers. setAspectRatio passes the banner's ratio to the image so its
 * height follows the page width.
 */
package com.dalneno.ad.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;

/**
 * Built only in code from a Context, since no AttributeSet constructor exists.
 */
public final class ScrollBannerItem extends FrameLayout {

    /**广告父容器*/
    protected ViewGroup adContainer;

    // 广告内容容器
    protected ViewGroup contentContainer;

    SimpleDraweeView previewImage;

    AdWrapper adItem;
    /**
     * Recorded by setAspectRatio but read nowhere in this class.
     */
    private float aspectRatio;

    public ScrollBannerItem(@NonNull Context context) {
        super(context);

        // Inflates straight into this FrameLayout, so the lookups below find their views as
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_scroll_banner, this);

        adContainer = (ViewGroup) findViewById(R.id.ad_container_layout);
        contentContainer = (ViewGroup) findViewById(R.id.ad_content_layout);
        previewImage = (SimpleDraweeView) findViewById(R.id.ad_iv_preview);
    }

    public final void bind(AdWrapper adItem) {
        // The ad is stored before the early return, so adItem is updated even when binding is
        // skipped.
        this.adItem = adItem;
        // The context must be an Activity or the cast throws. A finishing activity or a null ad
        // skips all drawing and binding.
        if(((Activity) getContext()).isFinishing() || adItem == null) {
            return;
        }

        // The preview is shown only when an image URL exists, otherwise the image cleared by the
        // adapter stays empty.
        if(null != previewImage && !TextUtils.isEmpty(adItem.getImageUrl())) {
            // 显示预览图
            previewImage.setImageURI(adItem.getImageUrl());
        }

        // 绑定广告
        adItem.bindView(adContainer, contentContainer);
    }

    /**
     * Call this before bind so the preview takes its final height when the image loads.
     */
    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if(null != previewImage) {
            previewImage.setAspectRatio(aspectRatio);
        }
    }
}
