/*
 * When a tab text view's animation ends, pins the view at the bounds captured at construction. The
 * view's final place then comes from layout, not from the animation.
 */
package com.dalneno.reader.app.activity;

import android.view.animation.Animation;
import android.widget.TextView;

final class RecommendCategoryTextAnimationListener implements Animation.AnimationListener {
    final RecommendCategoryActivity activity;
    final TextView view;
    final int left;
    final int top;
    final int width;
    final int height;

    RecommendCategoryTextAnimationListener(RecommendCategoryActivity activity, TextView view, int left, int top, int width, int height) {
        this.activity = activity;
        this.view = view;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The animation is cleared first so its transform no longer applies over the new bounds.
        // For example, left 40, top 0, width 80 and height 30 lay the view out at 40, 0, 120, 30.
        this.view.clearAnimation();
        this.view.layout(this.left, this.top, this.left + this.width, this.top + this.height);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
