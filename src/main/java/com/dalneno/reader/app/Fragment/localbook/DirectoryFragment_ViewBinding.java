/*
 * Wires the back row's click listener to a DirectoryFragment and removes it again on unbind.
 * unbind may run once: it nulls target, so a second call throws.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.dalneno.reader.app.R;

public class DirectoryFragment_ViewBinding implements Unbinder {
    private DirectoryFragment target;

    private View backToPreviousView;

    @UiThread
    public DirectoryFragment_ViewBinding(final DirectoryFragment target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.layout_backtoprevious);
        // A layout without the back row leaves backToPreviousView null and binds nothing.
        if (view != null) {
            backToPreviousView = view;
            view.setOnClickListener(new BackClickListener(this, target));
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        DirectoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (backToPreviousView != null) {
            // Clearing the listener drops the BackClickListener, which holds this binding and the
            // fragment.
            backToPreviousView.setOnClickListener(null);
            backToPreviousView = null;
        }
    }
}
