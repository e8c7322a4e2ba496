/*
 * Starts a search from the search button through the same SearchBookActivity.search that the
 * keyboard's search action uses.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class SearchBookSearchClickListener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookSearchClickListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchBookActivity.search(this.activity);
    }
}
