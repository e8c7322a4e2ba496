/*
 * Plain holder of a stored session's start, end and uid.
 */
package com.nd.analytics.core.model;

public final class SessionRecord
{
  public long startTime;
  public long endTime;
  public String uid;
}
