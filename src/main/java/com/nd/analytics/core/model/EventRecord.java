package com.nd.analytics.core.model;

import java.util.Map;

/**
 * Plain event data; params is the caller's map, paramsJson the JSON text that is stored and sent.
 */
public final class EventRecord
{
  public int eventId;
  public int moduleId;
  public String uid;
  public int netMode;
  public long time;
  public long sessionTime;
  public String label;
  public Map<String, String> params;
  public String paramsJson;
  public String extentData;
}
