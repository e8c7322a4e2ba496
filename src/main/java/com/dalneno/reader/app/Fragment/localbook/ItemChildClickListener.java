/*
 * Toggles a row's selection when one of its child views is clicked. It keeps the BookFile's state,
 * selectedFiles and the clicked view's selected flag in step, then tells loadStateListener whether
 * anything is selected.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;

import java.util.Iterator;

final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ImportBookFragment fragment;

    ItemChildClickListener(ImportBookFragment importBookFragment) {
        this.fragment = importBookFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        BookFile selectedFile = ((BookFileSection) adapter.getData().get(position)).t;
        boolean flag;

        if (selectedFile.getAddBookState() == BookFile.BOOK_STATE_SELECTED) {
            if (selectedFile != null) {
                boolean found = false;
                int index = -1;
                selectedFile.setAddBookState(BookFile.BOOK_STATE_UNSELECTED);
                // Deselection matches entries by path, not by object. index counts entries up to
                // the match: for paths A, B, C with B tapped, index is 1, and that entry is
                // removed.
                Iterator<BookFile> iterator = fragment.selectedFiles.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    index += 1;
                    if (iterator.next().getPath().equals(selectedFile.getPath())) {
                        found = true;
                        break;
                    }
                } while (true);

                if (found) {
                    fragment.selectedFiles.remove(index);
                }
            }

            flag = false;
        } else {
            // Any other state, including unselected, selects the file through selectBook.
            fragment.selectBook(selectedFile);
            flag = true;
        }

        view.setSelected(flag);
        // The listener receives true while at least one file stays selected.
        fragment.loadStateListener.onSelectionChanged(fragment.selectedFiles.size() > 0);
    }
}
