/*
 * Handles the answer from the delete confirmation dialog for the book list. On confirm, for each
 * selected book it deletes the database row, calls BookHelper.deleteBook, optionally deletes the
 * file on disk, and drops the matching entry from the fragment's books list. It then dismisses the
 * dialog and leaves edit mode. Cancel only dismisses the dialog.
 */
package com.dalneno.reader.app.Fragment;

import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.bookreader.BookHelper;
import com.dalneno.reader.common.util.FileUtils;

final class BookEditDialogListener implements BookEditDialog.BookEditListener {

    @Override
    public void onConfirm(boolean isSelected) {

        int count = fragment.selectedBooks.size();
        for (int i = 0; i < count; i++) {

            // Delete from DB
            BookFile selectedBook = fragment.selectedBooks.get(i);
            fragment.bookDao.deleteById(selectedBook.getId());

            // A null book ID is passed as 0; otherwise the string is parsed, and a non-numeric ID
            // throws NumberFormatException, which ends the loop.
            if (selectedBook.getBookID() == null) {
                BookHelper.deleteBook(0, selectedBook.name, selectedBook.path);
            } else {
                BookHelper.deleteBook(Integer.valueOf(selectedBook.bookID).intValue(), selectedBook.name, selectedBook.path);
            }

            // Delete from disk
            if (isSelected) {
                // Any exception from deleting the file is caught and dropped, so the remaining
                // selected books are still processed.
                try {
                    FileUtils.deleteFile(selectedBook.getPath());
                } catch (Exception e) {
                }
            }

            // Remove item from books list
            int booksCount = fragment.books.size();
            // Ids are compared with ==, and only the first match is removed; the break also stops
            // the loop before it indexes past the shortened list.
            for (int j = 0; j < booksCount; j++) {
                BookFile item = fragment.books.get(j);

                if (selectedBook.getId() == item.getId()) {
                    fragment.books.remove(j);
                    break;
                }
            }
        }

        // Dismiss dialog
        fragment.editDialog.dismiss();
        // exitEditMode notifies the adapter, which is what makes the removed rows disappear from
        // the grid.
        fragment.exitEditMode();
    }

    @Override
    public void onCancel() {
        fragment.editDialog.dismiss();
    }

    BookEditDialogListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;
}
