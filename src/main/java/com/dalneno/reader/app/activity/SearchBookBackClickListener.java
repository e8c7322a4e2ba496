/*
 * Leaves the search screen on a plain, non-debounced click: the activity is finished first, and
 * the keyboard is hidden after.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class SearchBookBackClickListener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookBackClickListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.hideKeyboard();
    }
}
