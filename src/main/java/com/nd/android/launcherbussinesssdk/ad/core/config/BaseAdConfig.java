/*
 * Common base for ad configurations, holding the enabled flag that subclass builders copy in.
 */
package com.nd.android.launcherbussinesssdk.ad.core.config;

/**
 * config基类
 */
public class BaseAdConfig {
	
	public static final String label = null;
	
	protected boolean enabled;

	/**
	 * Returns the flag the subclass constructor copied from its builder; it is true unless
	 * disable() was called.
	 */
	public final boolean getEnabled(){
		return enabled;
	}
	
	public static final int[] types = null;
	
	
}
