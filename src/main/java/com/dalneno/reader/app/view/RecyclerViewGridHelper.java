/*
 * Gives a RecyclerView a vertical three-column grid with 5 dp spacing from GridSpacingDecoration;
 * a null view is ignored.
 */
package com.dalneno.reader.app.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalneno.reader.app.view.comics.GridSpacingDecoration;
import com.thl.reader.util.DensityUtil;

/**
 * 与RecyclerView相关的UI辅助类
 */

public final class RecyclerViewGridHelper {
    /**
     * 对RecyclerView应用网格布局
     */
    public static void applyGridLayout(Context context, RecyclerView recyclerView, boolean includeEdge) {
        if (recyclerView != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);

            //设置间距
            int space = (int) DensityUtil.dpToPx(context, 5f);
            // Each call adds another decoration alongside any already present, while the layout
            // manager is replaced.
            RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(space, includeEdge);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
