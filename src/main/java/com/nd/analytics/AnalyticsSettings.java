/*
 * Holds the product id and app key that NdAnalytics.initialize copies into GlobalConfig; the key
 * setter rejects a null or empty key by throwing.
 */
package com.nd.analytics;

import android.text.TextUtils;

public final class AnalyticsSettings {
  /**
   * Stays 0 unless setProductId is called.
   */
  private int productId = 0;
  private String appKey;

  public final int getProductId() {
    return productId;
  }

  public final void setProductId(int productId) {
    this.productId = productId;
  }

  /**
   * @param appKey appKey
   * @throws IllegalArgumentException if appKey is empty
   */
  public final void setAppKey(String appKey) {
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException("9Analytics : Invalid app key.");
    } else {
      this.appKey = appKey;
    }
  }

  public final String getAppKey() {
    return appKey;
  }

}
