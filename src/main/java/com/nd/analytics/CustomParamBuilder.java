package com.nd.analytics;

public final class CustomParamBuilder implements Cloneable {
  private String model = null;
  private String channel = null;
  private int netType = -1;

  public final int getNetType() {
    return netType;
  }

  @Override
  protected final Object clone() {
    CustomParamBuilder result = new CustomParamBuilder();
    result.model = model;
    result.channel = channel;
    result.netType = netType;
    return result;
  }

  public final String getModel() {
    return model;
  }

  public final String getChannel() {
    return channel;
  }


}
