/*
 * Tracks the reader's top-bar hide animation. isAnimating is true while the animation runs, and
 * when it ends the bar becomes INVISIBLE, so it keeps its layout space.
 */
package com.dalneno.reader.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ComicsReadHideBarAnimationListener implements Animation.AnimationListener {
    final ComicsReadActivity activity;

    ComicsReadHideBarAnimationListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.isAnimating = false;
        // Visibility changes only after the animation, so the bar stays drawn for the whole
        // animation.
        this.activity.layoutTopBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
