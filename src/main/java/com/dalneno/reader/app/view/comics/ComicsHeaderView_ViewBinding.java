/*
 * ButterKnife binding for ComicsHeaderView. The constructor finds the ad banner and category list
 * in the source view and assigns them to the target, and unbind sets both back to null. A required
 * view that is missing or of another type makes the constructor fail.
 */
package com.dalneno.reader.app.view.comics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.ad.views.ScrollBanner;
import com.dalneno.reader.app.R;

public class ComicsHeaderView_ViewBinding implements Unbinder {
  private ComicsHeaderView target;

  @UiThread
  public ComicsHeaderView_ViewBinding(ComicsHeaderView target, View source) {
    this.target = target;

    target.scrollBanner = Utils.findRequiredViewAsType(source, R.id.ad_scroll_banner, "field 'scrollBanner'", ScrollBanner.class);
    target.categoryRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'categoryRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsHeaderView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollBanner = null;
    target.categoryRecycleView = null;
  }
}
