package com.nd.analytics.core.model;

/**
 * One recorded crash: the stack trace, when it happened and the app version it happened in.
 */
public final class CrashReport
{
  public String stackTrace;
  public long millis;
  public String appVersion;
}
