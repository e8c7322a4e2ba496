/*
 * Switches the book list into edit mode when a row is long-pressed.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class BookItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {


    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The method returns true only when it actually entered edit mode; a long press while
        // already in edit mode is reported as unhandled.
        boolean providedEvent = false;

        if (!fragment.adapter.isEditMode()) {

            fragment.enterEditMode();
            providedEvent = true;
        }

        return providedEvent;
    }

    BookItemLongClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;
}
