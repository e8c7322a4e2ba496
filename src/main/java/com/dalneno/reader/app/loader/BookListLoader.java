package com.dalneno.reader.app.loader;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookList;
import com.dalneno.netinterface.ResponseParser;

import okhttp3.Response;

/**
 * Loads one category's books page by page (book API 3012 by BookType) for its listener.
 */
public class BookListLoader extends HostedPageLoader implements ResponseParser.ResponseCallback<BookList> {

    /**
     * Two books to a page.
     */
    static final int PAGE_SIZE = 2;

    private final BookListListener listener;
    private int bookType;

    public BookListLoader(BookListListener listener) {
        super(listener);
        this.listener = listener;
    }

    /** Starts the category's list over from its first page. */
    public void loadPage(int bookType) {
        this.bookType = bookType;
        // Resetting before loadMore makes the first request ask for page 1.
        reset();
        loadMore();
    }

    /** Loads the page after the last one asked for. */
    public void loadMore() {
        // The index moves on when the request goes out, not when it returns, so the next call asks
        // for the following page even if this one fails.
        BookApi.getBooksByType(bookType, pageIndex++, PAGE_SIZE, this);
    }

    @Override
    public void onResponse(Response response, BookList result, Exception exception) {
        // A fragment that has left its activity gets nothing more.
        if (provider.getHostActivity() == null) {
            return;
        }
        if (result == null) {
            // A failure counts as the end, so the list stops asking for more.
            listener.onBooksLoaded(null, true);
        } else {
            // A hasNext of 0 marks the last page.
            listener.onBooksLoaded(result.getList(), result.getHasNext() == 0);
        }
    }
}
