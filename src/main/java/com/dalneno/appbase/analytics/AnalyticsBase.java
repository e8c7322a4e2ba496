package com.dalneno.appbase.analytics;

/**
 * Adds no members of its own; all behaviour, the static init among it, comes from the superclass.
 */
public final class AnalyticsBase extends com.dalneno.net.ApiClient
{
    private AnalyticsBase() {
        super(null);
    }
}
