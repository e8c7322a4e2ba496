/*
 * ButterKnife binding for ComicsChapterView. The constructor looks up the chapter list and close
 * button in the source view and stores them on the target, and unbind clears them again.
 * findRequiredViewAsType fails if a view is missing or of the wrong type.
 */
package com.dalneno.reader.app.view.comics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;

public class ComicsChapterView_ViewBinding implements Unbinder {
  private ComicsChapterView target;

  @UiThread
  public ComicsChapterView_ViewBinding(ComicsChapterView target, View source) {
    this.target = target;

    target.chapterRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'chapterRecyclerView'", RecyclerView.class);
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicsChapterView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterRecyclerView = null;
    target.imageViewClose = null;
  }
}
