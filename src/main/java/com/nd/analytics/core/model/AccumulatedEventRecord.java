package com.nd.analytics.core.model;

/**
 * Plain data holder; state starts at 0, the rest at Java defaults.
 */
public final class AccumulatedEventRecord
{
  public String endpoint;
  public int state = 0;
  public int attempts;
  public long createdAt;
  public long completedAt;
}
