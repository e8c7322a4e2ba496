/*
 * Supplies pages to the my-books list. Each page request is answered by MyBooksActivity.loadPage
 * with the page number; the pageSize argument is not passed on.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.pagingrecyclerview.adapter.loader.PageLoader;
import com.thl.reader.db.MyBook;

import java.util.List;

final class MyBooksPagingLoader extends PageLoader<MyBook> {
    final MyBooksActivity activity;

    MyBooksPagingLoader(MyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<MyBook> loadBooks(int page, int pageSize) {
        return MyBooksActivity.loadPage(this.activity, page);
    }
}
