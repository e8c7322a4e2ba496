/*
 * Loads the recommend page for a listener. Categories are fetched by a page number the caller
 * gives; tagged books are fetched by the inherited pageIndex, which advances on each request. Each
 * request gets its own callback object. Each callback first asks the provider for the host
 * activity and drops the reply when that is null, so a fragment that has left its activity is not
 * called back. A failed request reaches the listener as a null list.
 */
package com.dalneno.reader.app.loader;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookCategoryList;
import com.dalneno.netinterface.Home.reader.models.RecommendTagBooksList;
import com.dalneno.netinterface.ResponseParser;

import okhttp3.Response;

/**
 * Loads the recommend page: the book categories (book API 3014) and, page by page, the tags with
 * their first books (3015).
 */
public class RecommendLoader extends HostedPageLoader {

    static final int CATEGORY_PAGE_SIZE = 10;
    static final int TAG_PAGE_SIZE = 2;

    private final RecommendListener listener;

    public RecommendLoader(RecommendListener listener) {
        // The listener's getHostActivity serves as the ActivityProvider, since RecommendListener
        // does not extend that interface.
        super(listener::getHostActivity);
        this.listener = listener;
    }

    /**
     * The page comes from the caller, so category paging leaves pageIndex alone.
     */
    public void loadCategories(int page) {
        BookApi.getBookCategories(page, CATEGORY_PAGE_SIZE, new CategoriesCallback());
    }

    /** Loads the next page of tags, each with up to count books. */
    public void loadRecommendTagBooks(int count) {
        // pageIndex++ sends the current page and then advances it: after reset, two calls ask for
        // pages 1 and 2, two tags each.
        BookApi.getRecommendTagBooks(count, pageIndex++, TAG_PAGE_SIZE, new TagBooksCallback(count));
    }

    private final class CategoriesCallback implements ResponseParser.ResponseCallback<BookCategoryList> {
        @Override
        public void onResponse(Response response, BookCategoryList result, Exception exception) {
            if (provider.getHostActivity() != null) {
                listener.onCategoriesLoaded(result == null ? null : result.getList());
            }
        }
    }

    private final class TagBooksCallback implements ResponseParser.ResponseCallback<RecommendTagBooksList> {
        /**
         * count is kept per request, so the listener hears the count this request used even if a
         * later call passes another.
         */
        private final int count;

        TagBooksCallback(int count) {
            this.count = count;
        }

        @Override
        public void onResponse(Response response, RecommendTagBooksList result, Exception exception) {
            if (provider.getHostActivity() == null) {
                return;
            }
            if (result == null) {
                // A failed request is reported as the end, with isEnd true.
                listener.onRecommendTagBooksLoaded(null, count, true);
            } else {
                // A hasNext of 0 means no page follows; any other value leaves paging open.
                listener.onRecommendTagBooksLoaded(result.getList(), count, result.getHasNext() == 0);
            }
        }
    }
}
