/*
 * Runs tasks on lazily created shared executors: one thread in submission order, or a cached pool
 * for parallel work.
 */
package com.dalneno.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
	private static ExecutorService fixedExecutor;
	private static ExecutorService cachedExecutor;

	/**
	 * If the single-thread pool cannot be created a cached pool is used, losing the ordering; any
	 * exception from submitting is logged and dropped.
	 */
	public static void runSerial(Runnable request) {
		try {
			if (fixedExecutor == null) {
				try {
					fixedExecutor = Executors.newFixedThreadPool(1);
				} catch (Exception e) {
					e.printStackTrace();
					fixedExecutor = Executors.newCachedThreadPool();
				}
			}
			fixedExecutor.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike runSerial, an exception from submitting reaches the caller.
	 */
	public static void runConcurrently(Runnable request) {
		if (cachedExecutor == null) {
			cachedExecutor = Executors.newCachedThreadPool();
		}
		cachedExecutor.execute(request);
	}
}
