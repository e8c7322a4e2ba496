/*
 * Toggles a book's edit selection when a child view inside a row is clicked. The book is added to
 * or removed from the fragment's selectedBooks, its isEditSelect flag is flipped on the matching
 * entry in books, and then the grid and the delete-button count are refreshed.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.module.BookFile;

final class BookItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        BookFile item = (BookFile) baseQuickAdapter.getData().get(i);
        // The flipped value is taken before anything changes; the branch below still tests the old
        // flag.
        boolean isEditSelect = !item.isEditSelect;

        if (item.isEditSelect) {

            // Remove from selected list
            for (int j = 0; j < fragment.selectedBooks.size(); j++) {
                // Selected books are matched by path, and only the first entry with that path is
                // removed.
                if (fragment.selectedBooks.get(j).path.equals(item.path)) {
                    fragment.selectedBooks.remove(j);
                    break;
                }
            }

        } else {

            // Add to selected list.
            fragment.selectedBooks.add(item);
        }

        // Update ui
        int count = fragment.books.size();
        for (int j = 0; j < count; j++) {
            BookFile book = fragment.books.get(j);
            // The clicked item is found in the fragment's books by path, and the new flag is
            // written on the first match.
            if (book.path.equals(item.path)) {
                book.isEditSelect = isEditSelect;
                break;
            }
        }

        // Both refreshes are needed: the grid redraws the check marks, and updateDeleteButton
        // updates the count in the delete label.
        fragment.adapter.notifyDataSetChanged();
        fragment.updateDeleteButton();
    }

    BookItemChildClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;
}
