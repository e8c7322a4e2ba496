/*
 * Leaves the book list's edit mode when the finish button in the host activity is tapped.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

final class FinishEditClickListener implements View.OnClickListener {

    FinishEditClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }


    private final BookListFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.exitEditMode();
    }

}
