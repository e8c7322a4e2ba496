/*
 * Holds model, channel and device class, and clone gives a separate object, so later changes to a
 * caller's builder don't reach the stored copy.
 */
package com.nd.analytics;

public final class CustomParamBuilder implements Cloneable {
  private String model = null;
  private String channel = null;
  /**
   * Stays -1 unless changed within this class.
   */
  private int deviceClass = -1;

  public final int getDeviceClass() {
    return deviceClass;
  }

  @Override
  protected final Object clone() {
    CustomParamBuilder result = new CustomParamBuilder();
    result.model = model;
    result.channel = channel;
    result.deviceClass = deviceClass;
    return result;
  }

  public final String getModel() {
    return model;
  }

  public final String getChannel() {
    return channel;
  }


}
