package com.dalneno.reader.app.loader;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;

import java.util.List;

/**
 * A fragment that shows the pages of a book list; a page comes off the main thread, null when the
 * request failed, with isEnd when no page follows it.
 */
public interface BookListListener extends ActivityProvider {
    /**
     * On a failed request, books is null and isEnd is true.
     */
    void onBooksLoaded(List<BookBaseInfo> books, boolean isEnd);
}
