/*
 * Helpers for Android views: detaching a view from its parent, checking whether a RecyclerView
 * wrapped by WrapperAdapter is scrolled past its first item, and deriving a capped scroll duration
 * from a distance.
 */
package com.andview.refreshview.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.adapter.WrapperAdapter;

public final class ViewUtils {

    public static String formatWithInt(String format, int arg) {
        return String.format(format, arg);
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            // Throws ClassCastException if the parent is not a ViewGroup.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }


    /**
     * Returns true only for a WrapperAdapter whose first completely visible position is above 0;
     * other adapters always give false, and an unsupported LayoutManager throws only in the
     * WrapperAdapter case.
     */
    public static boolean isNotAtTop(RecyclerView recyclerView) {
        boolean notAtTop = false;
        if (recyclerView.getAdapter() instanceof WrapperAdapter) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            int firstPosition = 0;

            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                // Gives NO_POSITION (-1) when no item is fully visible, which counts as being at
                // the top.
                firstPosition = llm.findFirstCompletelyVisibleItemPosition();
            } else if (lm instanceof GridLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                firstPosition = llm.findFirstCompletelyVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sllm = (StaggeredGridLayoutManager) lm;
                int spanCount = sllm.getSpanCount();
                int[] into = new int[spanCount];
                sllm.findFirstCompletelyVisibleItemPositions(into);
                // Takes the smallest valid position over all spans, e.g. [3, -1] gives 3; if every
                // span reports NO_POSITION it stays MAX_VALUE and counts as not at top.
                int size = Integer.MAX_VALUE;
                for (int p : into) {
                    if (p != RecyclerView.NO_POSITION && p < size) {
                        size = p;
                    }
                }
                firstPosition = size;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
            if (firstPosition > 0) {
                notAtTop = true;
            }
        }

        return notAtTop;

    }


    /**
     * 计算滚动的时长,基于距离
     * 参数：
     * distance:滚动的距离
     * duration:滚动的时长
     * 最大滚动时长 500
     */
    public static int computeScrollDuration(int distance, int duration) {
        int scrollDuration;
        int absDx = Math.abs(distance);
        int minDuration = duration;
        // Example: distance 300 and duration 600 give ratio 1.5 and 300; distance 900 gives 2.5,
        // capped to 500. Any nonzero distance yields at least 200, and duration 0 divides to
        // infinity and hits the cap.
        float durationRatio = (float) absDx / minDuration + 1;

        scrollDuration = (int) (200 * durationRatio);
        if (distance == 0) {
            scrollDuration = 0;
        }
        scrollDuration = Math.min(scrollDuration, 500);
        return scrollDuration;
    }

}
