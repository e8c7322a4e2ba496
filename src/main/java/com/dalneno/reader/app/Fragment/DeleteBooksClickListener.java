/*
 * Opens the delete confirmation dialog when at least one book is selected. The dialog is created
 * on first use and reused for later deletions.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

final class DeleteBooksClickListener implements View.OnClickListener {

    DeleteBooksClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public void onClick(View view) {

        // With nothing selected, the tap is ignored.
        if (fragment.selectedBooks.size() > 0) {

            if (fragment.editDialog == null) {
                fragment.editDialog = new BookEditDialog(fragment.getContext());
            }

            fragment.editDialog.show();
            // Each show attaches a new BookEditDialogListener, replacing the previous one. It is
            // assigned right after show() on the same thread, so it is in place before any button
            // can be tapped.
            fragment.editDialog.listener = new BookEditDialogListener(fragment);
        }

    }

    private final BookListFragment fragment;

}
