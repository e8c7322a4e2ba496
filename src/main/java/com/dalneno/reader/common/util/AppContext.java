/*
 * Static holder for the application Context, a main-thread Handler and the thread that called
 * init.
 */
package com.dalneno.reader.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * description:全局的上下文等信息
 */
public final class AppContext {
    private static Context context;
    private static Handler handler;
    private static Thread thread;

    static {
        // Created at class load, so the handler posts to the main looper whichever thread loads
        // the class.
        AppContext.handler = new Handler(Looper.getMainLooper());
    }

    public static void init(Context context) {
        AppContext.context = context;
        thread = Thread.currentThread();
    }

    public static Context getContext() {
        return context;
    }

}
