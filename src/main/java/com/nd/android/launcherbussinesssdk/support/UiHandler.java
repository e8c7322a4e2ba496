/*
 * Handler subclass with no added behaviour. The no-arg constructor binds to the calling thread's
 * Looper, and the other binds to the given Looper.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.os.Handler;
import android.os.Looper;

/**
 * 消息管理
 */

public final class UiHandler extends Handler {

    public UiHandler(){
        super();
    }

    public UiHandler(Looper looper){
        super(looper);
    }
}
