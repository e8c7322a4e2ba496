/*
 * Forwards a debounced click to the my-info screen's user-icon handler. The butterknife base class
 * drops repeat clicks until its posted re-enable task runs.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyInfoUserIconClickListener extends DebouncingOnClickListener {
    final MyInfoActivity_ViewBinding binding;
    final MyInfoActivity activity;

    MyInfoUserIconClickListener(MyInfoActivity_ViewBinding binding, MyInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickUserIcon();
    }
}
