/*
 * Applies one page of search results. Rows are appended to the activity's books, and the adapter's
 * load-more footer is set to complete or ended depending on isLastPage.
 */
package com.dalneno.reader.app.activity;

import java.util.List;

final class SearchBookDataRunnable implements Runnable {
    final SearchBookActivity activity;
    final List list;
    final boolean isLastPage;

    SearchBookDataRunnable(SearchBookActivity activity, List list, boolean isLastPage) {
        this.activity = activity;
        this.list = list;
        this.isLastPage = isLastPage;
    }

    @Override
    public final void run() {
        if (this.list != null) {
            this.activity.books.addAll(this.list);
            if (!this.isLastPage) {
                this.activity.adapter.loadMoreComplete();
            } else {
                this.activity.adapter.loadMoreEnd();
            }
        } else {
            // A null page ends load-more, the same as the last page.
            this.activity.adapter.loadMoreEnd();
        }

        // The refresh runs in every branch, including a null page that added nothing.
        this.activity.adapter.notifyDataSetChanged();
    }
}
