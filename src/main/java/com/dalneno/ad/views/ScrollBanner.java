/*
 * A paging ad banner. It loads a set of ads through the SDK and shows each ad as one page of a
 * ViewPager, with a white color-bar indicator. loadAd builds the DisplayAdConfig once and requests
 * ads. The result comes back through BannerAdsListener to onAdsLoaded, which fills the adapter and
 * refreshes visibility. The pager height always follows its width divided by the aspect ratio, and
 * the sizing is deferred to a layout listener while the width is still zero.
 */
package com.dalneno.ad.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellano.analytics.report.AdUtil;
import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdConfig;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.core.config.DisplayAdConfig;
import com.nd.android.launcherbussinesssdk.ad.server.AdStrategyManager;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 滚动广告栏。
 */
public class ScrollBanner extends AdvancedAdViewGroup {

    /**
     * Links the tab indicator to the pager and feeds both from the adapter.
     */
    private IndicatorViewPager indicatorController;

    private ViewPager viewPager;

    private ScrollBannerAdapter adapter;

    /**
     * Package-visible and not used in this class's shown methods.
     */
    Handler handler = new Handler();

    /**
     * Routes the SDK's multi-ad callbacks back into this banner.
     */
    private AdManager.MultiAdListener adListener = new BannerAdsListener(this);

    /**
     * Built lazily by createAdLoader and then reused for every later load.
     */
    private DisplayAdConfig adLoader;

    public ScrollBanner(@NonNull Context context) {
        super(context);
    }

    public ScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        initAttributes(R.layout.layout_scroll_banner, attrs, defStyleAttr);
    }

    @Override
    protected final void initAttributes(int layoutResID, AttributeSet attrs, int defStyleAttr) {
        // The adapter is created before the superclass setup and the pager wiring, so hasAdData
        // and setAdapter have an adapter from this point on.
        adapter = new ScrollBannerAdapter();

        super.initAttributes(layoutResID, attrs, defStyleAttr);

        viewPager = (ViewPager) findViewById(R.id.banner_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.banner_indicator);
        indicator.setScrollBar(new ColorBar(getContext(), Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        // Keeps up to two pages on each side of the current one alive, so neighbouring ad pages
        // are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        indicatorController = new IndicatorViewPager(indicator, viewPager);
        indicatorController.setAdapter(adapter);

        // At inflation the pager usually has no width yet, so this normally registers a
        // BannerLayoutListener instead of sizing at once.
        adjustBannerHeight();
    }

    @Override
    public final void loadAd() {
        // shouldLoad comes from the superclass. If it is false, the state and the loader are left
        // untouched.
        if(shouldLoad()) {
            updateLoadStatus(AdvancedAdViewGroup.LoadState.STATE_LOADING);
            createAdLoader();
            // The result arrives asynchronously through adListener, either onAdsLoaded or onNoAd.
            AdManager.getInstance().loadAds(adLoader);
        }
    }

    @Override
    protected final void createAdLoader() {
        // pid and cvPageId must be set to non-negative values before loading; otherwise this
        // throws before any SDK call.
        if(pid < 0) {
            throw new NullPointerException("dalneno ad sdk: need dalneno pid");
        }
        if(cvPageId < 0) {
            throw new NullPointerException("dalneno ad sdk: need cv page id");
        }
        // Only the first call builds the loader, so the slot id chosen here stays fixed for later
        // loads.
        if(adLoader == null) {
            AdConfig adConfig = AdStrategyManager.getInstance().getAdSourceById(super.getPid());
            // The slot id is taken from the strategy config only when that config exists and its
            // position is positive. A position of 3 gives slot 3, while a missing config or a
            // position of 0 gives slot 0.
            int adPosition = 0;
            if(null != adConfig && adConfig.getPos() > 0) {
                adPosition = adConfig.getPos();
            }
            adLoader = new DisplayAdConfig.Builder(getContext())
                    .setSlotId(adPosition)
                    .setListener(adListener)
                    .disable()
                    .build();
        }
    }

    @Override
    protected final boolean hasAdData() {
        // True only after setAds has supplied a non-empty list.
        return !adapter.isEmpty();
    }

    @Override
    protected final void updateAdVisibility() {
        // Visibility can change the layout, so the height is recomputed afterwards.
        super.updateAdVisibility();
        adjustBannerHeight();
    }

    protected final void onAdsLoaded(Set<AdWrapper> adItems) {
        // The context is cast to Activity, so this banner must be hosted by an Activity or the
        // cast throws. Results arriving while the activity finishes are dropped.
        if(((Activity) getContext()).isFinishing()) {
            return;
        }

        // The status icon is hidden even when the result turns out empty.
        if(null != statusIcon) {
            statusIcon.setVisibility(GONE);
        }

        // An empty or null set returns here without changing the load state or the adapter, so ads
        // shown earlier stay in place.
        if(null == adItems || adItems.isEmpty()) {
            return;
        }

        updateLoadStatus(AdvancedAdViewGroup.LoadState.STATE_LOADED);

        // The set is copied into a list, and the page order follows the set's iteration order.
        List<AdWrapper> ads = new ArrayList<>(adItems);
        adapter.setAds(ads);
        // 更新广告显示状态（设置广告后 hasAdData 才为 true）
        updateAdVisibility();
        // The outer listener is told only when at least one ad will be shown.
        if(!adapter.isEmpty() && listener != null) {
            listener.onShowAd();
        }
    }

    /**
     * Sets the pager height to width / aspect ratio when the width is known. Otherwise it hands
     * the same calculation to a one-shot BannerLayoutListener, so calling it before layout is
     * harmless.
     */
    private void adjustBannerHeight() {
        if (viewPager != null) {
            final View view = viewPager;
            final float width = view.getWidth();
            if(width > 0) {
                final float height = width / getAspectRatio();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) height;
                view.setLayoutParams(layoutParams);
            } else {
                // 宽度未知时等布局完成后再调整高度
                view.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, view));
            }
        }
    }

    /**
     * Supplies one page per ad. The tab views are blank placeholders, so the indicator shows only
     * its color bar.
     */
    private final class ScrollBannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        private List<AdWrapper> ads = new ArrayList<>();

        /**
         * The view passed in is reused when present, so at most one placeholder is created per tab
         * slot.
         */
        @Override
        public final View getViewForTab(int position, View view, ViewGroup parent) {
            View placeHolderView;
            if (view == null) {
                placeHolderView = new View(parent.getContext());
            } else {
                placeHolderView = view;
            }
            return placeHolderView;
        }

        @Override
        public final View getViewForPage(int position, View view, ViewGroup container) {
            ScrollBannerItem bannerItem;
            if(view == null) {
                // A new page is sized to match its parent's width and gets the banner's aspect
                // ratio, so the preview image height follows the width.
                bannerItem = new ScrollBannerItem(getContext());
                bannerItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bannerItem.setAspectRatio(getAspectRatio());
            } else {
                bannerItem = (ScrollBannerItem) view;
            }

            // The image is cleared before binding so that a recycled page never keeps the previous
            // ad's picture when the new ad has no image URL.
            bannerItem.previewImage.setImageURI("");
            // Positions outside the list return the cleared item unbound.
            if(position >= 0 && position < ads.size()) {
                AdWrapper ad = ads.get(position);
                bannerItem.bind(ad);

                // 上报cv
                AdUtil.cv(getContext(), getCvPageId(), getAdPosition(), resourceIdOf(ad.getSource()), sourceIdOf(ad.getSource()));
            }
            return bannerItem;
        }

        @Override
        public final int getCount() {
            return ads.size();
        }

        final boolean isEmpty() {
            return ads.isEmpty();
        }

        /**
         * The given list replaces the current one by reference, and the pager and indicator are
         * then refreshed.
         */
        final void setAds(List<AdWrapper> ads) {
            this.ads = ads;
            notifyDataSetChanged();
        }
    }
}
