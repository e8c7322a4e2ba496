package com.nd.analytics;

public final class CustomParamBuilder implements Cloneable {
  private String appKey = null;
  private String channel = null;
  private int productId = -1;

  public final int getProductId() {
    return productId;
  }

  @Override
  protected final Object clone() {
    CustomParamBuilder result = new CustomParamBuilder();
    result.appKey = appKey;
    result.channel = channel;
    result.productId = productId;
    return result;
  }

  public final String getAppKey() {
    return appKey;
  }

  public final String getChannel() {
    return channel;
  }


}
