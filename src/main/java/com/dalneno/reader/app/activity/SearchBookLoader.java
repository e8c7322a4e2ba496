package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookList;
import com.dalneno.netinterface.ResponseParser;
import com.dalneno.reader.app.loader.PageLoader;

/**
 * The search's presenter: loads the pages of the books matching the key and hands each to the
 * main thread; a failed request hands on null.
 */
final class SearchBookLoader extends PageLoader implements ResponseParser.ResponseCallback<BookList> {

    /**
     * Two books to a page.
     */
    static final int PAGE_SIZE = 2;

    final SearchBookActivity activity;
    private String key;

    SearchBookLoader(SearchBookActivity activity) {
        this.activity = activity;
    }

    /** Starts over from the first page of the books matching the key. */
    void search(String key) {
        this.key = key;
        reset();
        loadMore();
    }

    void loadMore() {
        // The page asked for is the current index, and the next call asks for the one after it.
        // After reset, the first request is page 1.
        BookApi.searchBooks(key, pageIndex++, PAGE_SIZE, this);
    }

    @Override
    public final void onResponse(okhttp3.Response response, BookList result, Exception e) {
        // A failed request hands on a null list marked as the end, so paging stops instead of
        // asking again.
        this.activity.runOnUiThread(new SearchBookDataRunnable(this.activity,
                result == null ? null : result.getList(), result == null || result.getHasNext() == 0));
    }
}
