/*
 * Forwards a tap on the empty view's retry button to the book list fragment's
 * callback.onEmptyButtonClick.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

final class EmptyRetryClickListener implements View.OnClickListener {

    EmptyRetryClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.callback.onEmptyButtonClick();
    }
}
