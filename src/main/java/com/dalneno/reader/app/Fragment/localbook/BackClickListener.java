/*
 * Turns a click on the back row into a call to DirectoryFragment.onClickBackToPrevious, with
 * DebouncingOnClickListener dropping rapid repeat clicks.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {
    final DirectoryFragment_ViewBinding binding;
    final DirectoryFragment fragment;

    BackClickListener(DirectoryFragment_ViewBinding binding, DirectoryFragment directoryFragment) {
        this.binding = binding;
        this.fragment = directoryFragment;
    }

    @Override
    public final void doClick(View view) {
        // The view argument is ignored; the fragment decides whether to climb one level or finish
        // the activity.
        fragment.onClickBackToPrevious();
    }
}
