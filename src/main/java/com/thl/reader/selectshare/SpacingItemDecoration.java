/*
 * Spaces RecyclerView items horizontally. Every item gets spacing on its right, and the first item
 * gets double spacing on its left, so the leading edge matches the gap between two neighbours.
 */
package com.thl.reader.selectshare;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：Item装饰类<br/>
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * spacing
     */
    private int spacing; //item分割的大小

    /**
     * SpacingItemDecoration
     *
     * @param spacing int
     */
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view); //找到ItemView的位置
        // Example with spacing 8: the first item gets left 16 and right 8, later items get left 8,
        // so adjacent items sit 16 apart. A view with no layout position (-1) is treated like a
        // later item.
        if (position == 0) {
            outRect.left = spacing * 2;
        } else {
            outRect.left = spacing;
        }
        outRect.right = spacing;
    }
}
