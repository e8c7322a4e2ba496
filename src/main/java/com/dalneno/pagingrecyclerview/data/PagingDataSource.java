package com.dalneno.pagingrecyclerview.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分页数据源. load(true) asks for the first page again, load(false) for the page after
 * the last one loaded; a subclass fetches the page in loadPage and hands it to onPageLoaded (null
 * when it failed). The listener then hears on the main thread, and getData gives that page's
 * items. A page shorter than the page size is the last one.
 */
public abstract class PagingDataSource<T> {

    public interface DataSourceListener<T> {
        void onDataLoaded(PagingDataSource<T> dataSource, boolean refresh);
    }

    /**
     * Posts to the main thread; onPageLoaded changes the fields below only there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final int pageSize;
    private DataSourceListener<T> listener;
    private List<T> data = new ArrayList<>();
    /** The page the next load(false) asks for. */
    private int nextPage = 1;
    private boolean lastPage;
    private boolean loading;

    protected PagingDataSource(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setListener(DataSourceListener<T> listener) {
        this.listener = listener;
    }

    /** One load at a time; a refresh starts again from the first page. */
    public final void load(boolean refresh) {
        // A load asked while one is running is dropped, not queued; after the last page only a
        // refresh goes on.
        if (loading || (!refresh && lastPage)) {
            return;
        }
        loading = true;
        // After page 2 came back with 20 of 20 items, nextPage is 3; a refresh asks for page 1
        // again.
        int page = refresh ? 1 : nextPage;
        loadPage(page, pageSize, refresh);
    }

    /** Fetches page (from 1) of pageSize items and then calls onPageLoaded. */
    protected abstract void loadPage(int page, int pageSize, boolean refresh);

    /** Called from any thread when page has come (items null: it failed and may be asked again). */
    protected final void onPageLoaded(final int page, final boolean refresh, final List<T> items) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (items == null) {
                    // A failed page shows as empty. nextPage and lastPage stay, so the next
                    // load(false) asks for the same page again.
                    data = new ArrayList<>();
                } else {
                    // Replaced, not appended: getData holds only this page.
                    data = items;
                    nextPage = page + 1;
                    // With pageSize 20, a page of 7 ends the paging; a page of exactly 20 allows
                    // one more load, which may come back empty.
                    lastPage = items.size() < pageSize;
                }
                if (listener != null) {
                    listener.onDataLoaded(PagingDataSource.this, refresh);
                }
            }
        });
    }

    /** The items of the page loaded last. */
    public final List<T> getData() {
        return data;
    }

    public final boolean isLastPage() {
        return lastPage;
    }
}
