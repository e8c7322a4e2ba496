package com.nd.analytics.core.model;

/**
 * Stored session; both times are epoch milliseconds, compared against System.currentTimeMillis().
 */
public final class SessionRecord
{
  public String id;
  public long startTime;
  public long lastActiveTime;
}
