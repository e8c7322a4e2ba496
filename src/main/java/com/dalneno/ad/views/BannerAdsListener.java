/*
 * Adapts multi-ad SDK callbacks to a ScrollBanner. The loaded set goes to the banner's
 * onAdsLoaded, a no-ad result sets the banner's state to hidden, and a failure passes the source
 * to reportClick.
 */
package com.dalneno.ad.views;

import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;

import java.util.Set;

final class BannerAdsListener implements AdManager.MultiAdListener {

    /**
     * The banner that receives every callback, held from construction on.
     */
    final ScrollBanner banner;

    BannerAdsListener(ScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdsLoaded(Set<AdWrapper> adsWrapper) {
        banner.onAdsLoaded(adsWrapper);
    }

    @Override
    public final void onNoAd() {
        banner.updateLoadStatus(AdvancedAdViewGroup.LoadState.STATE_HIDDEN);
    }

    @Override
    public final void onFailure(AdSource adSource) {
        banner.reportClick(adSource);
    }
}
