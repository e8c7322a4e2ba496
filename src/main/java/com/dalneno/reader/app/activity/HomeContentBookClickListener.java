/*
 * Sends a debounced click on the home screen's book entry to HomeActivity.onClickContentBook.
 * Butterknife's base class ignores repeat clicks until its posted re-enable runs.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HomeContentBookClickListener extends DebouncingOnClickListener {
    final HomeActivity_ViewBinding binding;
    final HomeActivity activity;

    HomeContentBookClickListener(HomeActivity_ViewBinding binding, HomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickContentBook();
    }
}
