/*
 * Common fields stamped on reported data: create fills in the current time, the configured app key
 * and channel, DeviceInfo's network code and the app version.
 */
package com.nd.analytics.core.model;

import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;

public final class EventItem
{
  public long time;
  public String uid;
  public int netMode;
  public String appVersion;
  public String channel;

  public static EventItem create()
  {
    EventItem eventItem = new EventItem();
    eventItem.time = System.currentTimeMillis();
    eventItem.uid = GlobalConfig.appKey;
    eventItem.netMode = DeviceInfo.getNetworkType();
    eventItem.appVersion = DeviceInfo.getAppVersion();
    eventItem.channel = GlobalConfig.channel;
    return eventItem;
  }
}
