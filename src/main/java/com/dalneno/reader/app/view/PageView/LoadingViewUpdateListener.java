/*
 * Feeds each animation frame's value into a LoadingView and redraws only when the value has moved
 * more than redrawThreshold since the last redraw.
 */
package com.dalneno.reader.app.view.PageView;

import android.animation.ValueAnimator;

final class LoadingViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    LoadingViewUpdateListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        loadingView.progress = (float) animator.getAnimatedValue();
        // With a threshold of 0.05 over the 0.8 range, about 16 redraws happen per cycle.
        if(Math.abs(loadingView.progress - loadingView.lastProgress) > loadingView.redrawThreshold){
            loadingView.invalidate();
            loadingView.lastProgress = loadingView.progress;
        }

    }

    final LoadingView loadingView;
}
