/*
 * Callbacks an ad view makes after showing an ad and on clicks.
 */
package com.dalneno.ad.listener;

public interface AdEventListener {
    void onShowAd();
    void onClickAd();
}
