/*
 * Closes the more-content screen by finishing its activity on a plain, non-debounced click of the
 * back view.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class RecommendMoreContentBackClickListener implements View.OnClickListener {
    final RecommendMoreContentActivity activity;

    RecommendMoreContentBackClickListener(RecommendMoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
