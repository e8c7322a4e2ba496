/*
 * Sets per-item insets for a RecyclerView grid so that the outer columns get the full spacing on
 * their outer side and a middle column gets a third of it on each side. Each call reads the span
 * count from the GridLayoutManager, so the RecyclerView must use that layout manager or the cast
 * throws ClassCastException. includeEdge shifts which positions count as the first, last and
 * middle column.
 */
package com.dalneno.reader.app.view.comics;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        int position = recyclerView.getChildAdapterPosition(view);
        // In this mode, with spanCount 3 and spacing 10: positions 1 and 4 get left 10, positions
        // 3 and 6 get right 10, and positions 2 and 5 get 3 on each side (10 / 3 truncated).
        // Position 0 matches no branch and keeps zero insets.
        if (includeEdge) {
            // Columns are shifted by one position in this mode
            if (position % spanCount == 1) {
                rect.left = spacing;
            } else if (position > 0 && position % spanCount == 0) {
                rect.right = spacing;
            } else if (position % spanCount == 2) {
                rect.left = spacing / 3;
                rect.right = spacing / 3;
            }
        } else if (position % spanCount == 0) {
            // Without edge mode, with spanCount 3: positions 0 and 3 get the full left inset here,
            // positions 2 and 5 get the full right inset, and positions 1 and 4 get a third on
            // each side.
            rect.left = spacing;
        } else if (position > 0 && position % spanCount == 2) {
            rect.right = spacing;
        } else if (position % spanCount == 1) {
            rect.left = spacing / 3;
            rect.right = spacing / 3;
        }
    }
}
