package com.dalneno.reader.app.loader;

import android.app.Activity;

import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.netinterface.Home.reader.models.RecommendTagBooks;

import java.util.List;

/**
 * The recommend page: the categories and the pages of tagged books come off the main thread,
 * null when the request failed.
 */
public interface RecommendListener {
    /** Its activity, null once it has left it (as ActivityProvider.getHostActivity). */
    Activity getHostActivity();

    /**
     * categories is null when the request failed.
     */
    void onCategoriesLoaded(List<BookCategory> categories);

    /** count is the number of books asked for each tag; isEnd when no page follows. */
    void onRecommendTagBooksLoaded(List<RecommendTagBooks> tags, int count, boolean isEnd);
}
