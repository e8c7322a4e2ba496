/*
 * Load-more hook for the category fragment that asks its presenter, cast to BookListLoader, for
 * the next page.
 */
package com.dalneno.reader.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.loader.BookListLoader;

final class BookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final RecommendCategoryFragment owner;

    BookLoadMoreListener(RecommendCategoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        ((BookListLoader) this.owner.presenter).loadMore();
    }
}
