/*
 * Binds the fragment's pagingView field from the root view by id, and sets it back to null on
 * unbind.
 */
package com.dalneno.pagingrecyclerview.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.pagingrecyclerview.R;
import com.dalneno.pagingrecyclerview.view.PagingRecyclerView;

public class BasePagingRecyclerFragment_ViewBinding implements Unbinder {
  private BasePagingRecyclerFragment target;

  @UiThread
  public BasePagingRecyclerFragment_ViewBinding(BasePagingRecyclerFragment target, View source) {
    this.target = target;

    // The view with id paging_view is required and must be a PagingRecyclerView, or the bind
    // fails.
    target.pagingView = Utils.findRequiredViewAsType(source, R.id.paging_view, "field 'pagingView'", PagingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePagingRecyclerFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagingView = null;
  }
}
