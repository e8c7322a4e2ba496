package com.nd.analytics.core.model;

import java.util.Map;

/**
 * Plain event data; status starts at 0, params stays null unless set.
 */
public final class EventRecord
{
  public String category;
  public String name;
  public String label;
  public String userId;
  public int level;
  public int kind;
  public long startTime;
  public long endTime;
  public Map<String, String> params;
  public int status = 0;
}
