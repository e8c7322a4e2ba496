/*
 * Plain holder of a key, its expiry time and a secret.
 */
package com.nd.analytics.core.model;

public final class ExpiringKey
{
  public String key;
  public long expiresAt;
  public String secret;
}
