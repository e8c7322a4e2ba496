/*
 * Fragment base that opens a book in the reader, or opens a book's detail screen. The file's path
 * serves as the book identifier.
 */
package com.dalneno.reader.app.Fragment;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.activity.BookDetailActivity;
import com.dalneno.reader.app.loader.PageLoader;
import com.dalneno.reader.app.module.BookFile;
import com.thl.reader.ReadActivity;

public class BookOpenFragment extends BaseFragment {
    protected PageLoader presenter;

    public final void openBook(BookFile bookFile) {
        // Nothing happens for a null file or a null path.
        if (null != bookFile) {
            String bookID = bookFile.getPath();
            if (null != bookID) {
                if (bookFile.isLocalBook()) {
                    ReadActivity.launchLocalBook(bookID, bookFile.getName(), getActivity());
                } else {
                    // For online books the path must hold a decimal integer, since Integer.valueOf
                    // throws NumberFormatException otherwise.
                    ReadActivity.launchOnlineBook(Integer.valueOf(bookID).intValue(), bookFile.getName(), getActivity());
                }
            }
        }
    }

    protected final void openBookDetail(BookBaseInfo bookBaseInfo) {
        BookDetailActivity.launch(this.getContext(), bookBaseInfo.BookId);
    }
}
