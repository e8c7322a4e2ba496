/*
 * Closes the recommend category screen by finishing its activity on a plain, non-debounced click
 * of the back view.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class RecommendCategoryBackClickListener implements View.OnClickListener {
    final RecommendCategoryActivity activity;

    RecommendCategoryBackClickListener(RecommendCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
