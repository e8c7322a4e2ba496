package com.nd.analytics.core.model;

/**
 * Plain data holder of one event's count for a day.
 */
public final class AccumulatedEventRecord
{
  public int eventId;
  public int moduleId;
  public String label;
  public long time;
  public int count;
}
