/*
 * Sends a debounced click on the home screen's my-center entry to
 * HomeActivity.onClickContentMyCenter. Butterknife's base class ignores repeat clicks until its
 * posted re-enable runs.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HomeContentMyCenterClickListener extends DebouncingOnClickListener {
    final HomeActivity_ViewBinding binding;
    final HomeActivity activity;

    HomeContentMyCenterClickListener(HomeActivity_ViewBinding binding, HomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickContentMyCenter();
    }
}
