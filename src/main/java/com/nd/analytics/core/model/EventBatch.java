package com.nd.analytics.core.model;

import java.util.List;

public final class EventBatch<T>
{
  /**
   * Plain holder of a list of items; the batch id defaults to -1.
   */
  public long batchId = -1L;
  public List<T> items;
}
