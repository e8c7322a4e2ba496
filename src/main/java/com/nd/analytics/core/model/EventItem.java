package com.nd.analytics.core.model;

import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;

public final class EventItem
{
  public long timestamp;
  public String appKey;
  public int networkType;
  public String appVersion;
  public String channel;

  /**
   * Takes a snapshot when called; network type and app version are read fresh each time, so
   * GlobalConfig.appContext must be set.
   */
  public static EventItem create()
  {
    EventItem eventItem = new EventItem();
    eventItem.timestamp = System.currentTimeMillis();
    eventItem.appKey = GlobalConfig.appKey;
    eventItem.networkType = DeviceInfo.getNetworkType();
    eventItem.appVersion = DeviceInfo.getAppVersion();
    eventItem.channel = GlobalConfig.channel;
    return eventItem;
  }
}
