package com.nd.analytics.core.model;

/**
 * Plain data holder of one startup report; reInstall starts false.
 */
public final class LoginRecord
{
  public long time;
  public String uid;
  public int netMode;
  public boolean reInstall = false;
}
