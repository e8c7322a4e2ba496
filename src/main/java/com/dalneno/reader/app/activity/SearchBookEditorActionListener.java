/*
 * Runs the search when the soft keyboard's search action fires in the search box. It uses the same
 * SearchBookActivity.search that the search button's click listener calls.
 */
package com.dalneno.reader.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchBookEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBookActivity activity;

    SearchBookEditorActionListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch(actionId) {
            // Other actions return false and are left to the default handling.
            case EditorInfo.IME_ACTION_SEARCH:
                SearchBookActivity.search(this.activity);
                // Returning true marks the action as consumed, so the editor does no default
                // handling for it.
                return true;
            default:
                return false;
        }
    }
}
