/*
 * Click listener for the empty view that asks the list view to reload when it has no data.
 */
package com.dalneno.pagingrecyclerview.view;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {

    final PagingRecyclerView view;

    EmptyViewClickListener(PagingRecyclerView aView) {
        super();
        view = aView;
    }

    public final void onClick(View v) {
        view.refreshIfEmpty();
    }
}
