/*
 * Flags the reader's top-bar show animation by setting isAnimating true from start to end. Unlike
 * the hide listener, it changes no visibility when the animation ends.
 */
package com.dalneno.reader.app.activity;

import android.view.animation.Animation;

final class ComicsReadShowBarAnimationListener implements Animation.AnimationListener {
    final ComicsReadActivity activity;

    ComicsReadShowBarAnimationListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
