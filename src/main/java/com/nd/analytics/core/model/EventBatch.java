package com.nd.analytics.core.model;

import java.util.List;

public final class EventBatch<T>
{
  /**
   * Plain holder of a list of items and the highest row id read; the id defaults to -1.
   */
  public long maxId = -1L;
  public List<T> items;
}
