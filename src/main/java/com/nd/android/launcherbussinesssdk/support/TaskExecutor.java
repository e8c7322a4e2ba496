/*
 * Runs tasks asynchronously on one shared cached thread pool. The pool is created on the first
 * execute call, and it reuses idle threads or adds new ones as tasks arrive.
 */
package com.nd.android.launcherbussinesssdk.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务线程
 */

public final class TaskExecutor {

    private static ExecutorService executor;
    public static void execute(Runnable task){
        if (executor == null){
            executor = Executors.newCachedThreadPool();
        }
        // Returns at once; the task runs later on a pool thread.
        executor.execute(task);

    }
}
