/*
 * Handles taps in the directory list. A row whose BookFile has an extension is opened and
 * registered as a local book. A row without an extension is treated as a folder and loaded into
 * the fragment.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;
import com.dalneno.reader.bookreader.BookHelper;
import com.thl.reader.db.BookList;

final class DirectoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final DirectoryFragment fragment;

    DirectoryItemClickListener(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        BookFile bookFile = ((BookFileSection) adapter.getData().get(position)).t;
        // Rows that yield no BookFile, such as group headers, are ignored.
        if (bookFile != null) {
            if (bookFile.ext != null) {
                fragment.openBook(bookFile);
                int addState = fragment.bookDao.getAddBookStateByPath(bookFile.getPath());
                // The book is flagged to open at once only when the DAO already records it in the
                // added state.
                boolean isOpenNow = (addState == BookFile.BOOK_STATE_ADDBOOK);
                BookList bookList = new BookList();
                bookList.setBookname(bookFile.getName());
                bookList.setBookpath(bookFile.getPath());
                BookHelper.addLocalBook(fragment.getActivity(), bookList, isOpenNow);
            } else {
                fragment.loadDirectory(bookFile.path);
            }
        }
    }
}
