/*
 * Adapts single-ad SDK callbacks to an AdvancedAdViewGroup. A loaded ad goes to the group's
 * showAd, a no-ad result sets the group's state to hidden, and a failure passes its ad source to
 * reportClick.
 */
package com.dalneno.ad.views;

import com.nd.android.launcherbussinesssdk.ad.AdManager;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;

final class BannerAdListener implements AdManager.SingleAdListener {

    /**
     * The view group that receives every callback.
     */
    final AdvancedAdViewGroup owner;

    BannerAdListener(AdvancedAdViewGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(AdWrapper data) {
        owner.showAd(data);
    }

    @Override
    public final void onNoAd() {
        owner.updateLoadStatus(AdvancedAdViewGroup.LoadState.STATE_HIDDEN);
    }

    @Override
    public final void onFailure(AdSource adSource) {
        owner.reportClick(adSource);
    }
}
