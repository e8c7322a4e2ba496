/*
 * Applies one page of results to the more-content list. Rows are appended to the activity's books,
 * and the adapter is told whether more pages may follow.
 */
package com.dalneno.reader.app.activity;

import java.util.List;

final class RecommendMoreContentDataRunnable implements Runnable {
    final RecommendMoreContentActivity activity;
    final List list;
    final boolean isLastPage;

    RecommendMoreContentDataRunnable(RecommendMoreContentActivity activity, List list, boolean isLastPage) {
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
            // A null page is handled like the last page, so load-more stops.
            this.activity.adapter.loadMoreEnd();
        }

        // The refresh runs in every branch, including a null page that added nothing.
        this.activity.adapter.notifyDataSetChanged();
    }
}
