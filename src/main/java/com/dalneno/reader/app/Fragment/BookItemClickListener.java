/*
 * Handles a tap on a book row. Outside edit mode it opens the tapped book through the fragment. In
 * edit mode it toggles that book's selection, using the same add, remove and flag steps as the
 * child-click listener, but only when the row contains the check icon.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.BookFile;

final class BookItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // The adapter's edit-mode flag decides between opening the book and toggling its
        // selection.
        if (!fragment.adapter.isEditMode()) {

            BookFile selectedBook = (BookFile) baseQuickAdapter.getData().get(i);
            fragment.openBook(selectedBook);

        } else {

            // If this item has edit button
            if (null != view.findViewById(R.id.iv_check)) {

                BookFile item = (BookFile) baseQuickAdapter.getData().get(i);
                // The new flag is the inverse of the current one; the current flag picks whether
                // to remove or add. For example, an unselected book gets true and is appended to
                // selectedBooks.
                boolean isEditSelect = !item.isEditSelect;

                if (item.isEditSelect) {

                    // Remove from selected list
                    for (int j = 0; j < fragment.selectedBooks.size(); j++) {
                        // Removal matches by path and stops at the first hit.
                        if (fragment.selectedBooks.get(j).path.equals(item.path)) {
                            fragment.selectedBooks.remove(j);
                            break;
                        }
                    }

                } else {

                    // Add to selected list
                    fragment.selectedBooks.add(item);
                }

                // Update ui
                int count = fragment.books.size();
                for (int j = 0; j < count; j++) {
                    BookFile book = fragment.books.get(j);
                    // The flag is set on the books entry that has the same path, which is the list
                    // the adapter renders from.
                    if (book.path.equals(item.path)) {
                        book.isEditSelect = isEditSelect;
                        break;
                    }
                }

                // Redraw the check marks and update the count shown on the delete button.
                fragment.adapter.notifyDataSetChanged();
                fragment.updateDeleteButton();
            }
        }
    }

    BookItemClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;
}
