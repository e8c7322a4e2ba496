/*
 * Maps each LoadState value, indexed by value minus one, to the switch case number 1 to 4 that
 * PageLoadingView branches on.
 */
package com.dalneno.reader.app.view.PageView;

/**
 * 加载状态到switch分支序号的映射表
 */

final class LoadingStateMapping {
    static final int[] stateMapping = new int[LoadState.values().length];

    static {
        // Each entry is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing class setup.
        try {
            stateMapping[LoadState.IDLE - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            stateMapping[LoadState.LOADING - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            stateMapping[LoadState.LOADING_MORE - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            stateMapping[LoadState.NO_MORE - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
