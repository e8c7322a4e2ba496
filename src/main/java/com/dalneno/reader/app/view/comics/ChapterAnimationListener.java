/*
 * Animation listener that hides a ComicsChapterView once its animation ends; start and repeat
 * events only produce debug log lines under the view's TAG.
 */
package com.dalneno.reader.app.view.comics;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class ChapterAnimationListener
        implements Animation.AnimationListener {

    /**
     * The view hidden in onAnimationEnd; it is the only state this listener keeps.
     */
    final ComicsChapterView chapterView;

    ChapterAnimationListener(ComicsChapterView view) {
        chapterView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Log.d(ComicsChapterView.TAG, "onAnimationStart");
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the view once the animation finishes but keeps its layout space.
        chapterView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Log.d(ComicsChapterView.TAG, "onAnimationRepeat");
    }
}
