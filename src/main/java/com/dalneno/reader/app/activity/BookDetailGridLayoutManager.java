/*
 * Grid layout manager built for BookDetailActivity whose grid never scrolls vertically by itself.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

final class BookDetailGridLayoutManager extends GridLayoutManager {
	final BookDetailActivity activity;

    /**
     * The arguments are span count 3, vertical orientation and not reversed.
     */
    BookDetailGridLayoutManager(BookDetailActivity act, Context context) {
        super(context, 3, GridLayoutManager.VERTICAL, false);
		activity = act;
    }

    @Override
    public final boolean canScrollVertically() {
        // Returning false tells RecyclerView not to scroll this grid vertically, whatever its
        // content height.
        return false;
    }
}
