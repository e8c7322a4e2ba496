package com.dalneno.pagingrecyclerview.adapter.loader;

import com.dalneno.pagingrecyclerview.data.PagingDataSource;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A paging source whose pages are read by a blocking loadBooks, run off the main thread.
 */
public abstract class PageLoader<T> extends PagingDataSource<T> {

    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * One thread for every loader, so pages load one at a time in the order they were asked,
     * across all lists.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    protected PageLoader() {
        this(DEFAULT_PAGE_SIZE);
    }

    protected PageLoader(int pageSize) {
        super(pageSize);
    }

    @Override
    protected final void loadPage(final int page, final int pageSize, final boolean refresh) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                List<T> items = null;
                try {
                    // If loadBooks throws, finally still reports a null page so loading is
                    // cleared; the executor goes on with a new thread.
                    items = loadBooks(page, pageSize);
                } finally {
                    onPageLoaded(page, refresh, items);
                }
            }
        });
    }

    /** The items of page (from 1), at most pageSize of them; null when they can't be read. */
    protected abstract List<T> loadBooks(int page, int pageSize);
}
