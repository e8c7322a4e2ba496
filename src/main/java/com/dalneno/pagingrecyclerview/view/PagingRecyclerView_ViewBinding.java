/*
 * Binds the RecyclerView and the SwipeRefreshLayout of a PagingRecyclerView by id, and sets both
 * back to null on unbind.
 */
package com.dalneno.pagingrecyclerview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.pagingrecyclerview.R;

public class PagingRecyclerView_ViewBinding implements Unbinder {
  private PagingRecyclerView target;

  @UiThread
  public PagingRecyclerView_ViewBinding(PagingRecyclerView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both ids are required and must have the given types, or binding fails.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagingRecyclerView target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in PagingRecyclerView that uses swipeRefresh depends on its null checks.
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
