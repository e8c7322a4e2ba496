package com.dalneno.appbase.analytics;

/**
 * Adds no members of its own; all behaviour comes from the superclass.
 */
public final class AnalyticsBase extends com.vellano.a.a.a_2
{
}
