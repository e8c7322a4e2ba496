/*
 * Sends work to three places: the main thread through a main-looper Handler, one background
 * HandlerThread started when the class loads, and a cached thread pool made on the first execute
 * call. Posts to either Handler run in order on that thread, and postToMainDelayed always waits
 * 300 ms.
 */
package com.dalneno.appbase.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {
	private final static Handler mainHandler = new Handler(Looper.getMainLooper());
	private final static HandlerThread backgroundThread = new HandlerThread("com.example.sub.sub_thread");
	private final static Handler backgroundHandler;

	private static ExecutorService workerPool;

	static {
		// The thread has to be started before getLooper, which waits until the thread's looper
		// exists.
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}

	public static void execute(Runnable runnable) {
		if (workerPool == null) {
			workerPool = Executors.newCachedThreadPool();
		}
		workerPool.execute(runnable);
	}

	public static boolean postToMain(Runnable r) {
		return mainHandler.post(r);
	}

	public static boolean postToMainDelayed(Runnable r) {
		return mainHandler.postDelayed(r, 300);
	}

	public static boolean postToBackground(Runnable r) {
		return backgroundHandler.post(r);
	}

	public static boolean postToBackgroundDelayed(Runnable r, long delayMillis) {
		return backgroundHandler.postDelayed(r, delayMillis);
	}
}
