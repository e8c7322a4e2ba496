package com.nd.analytics.core.model;

/**
 * Plain data holder; sent starts false, retryCount and createdAt at zero.
 */
public final class LoginRecord
{
  public String payload;
  public boolean sent = false;
  public int retryCount;
  public long createdAt;
}
