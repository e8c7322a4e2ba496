/*
 * Opens the detail page for a tapped book in a category grid. The book is looked up in the
 * fragment's books list by the clicked position.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;

final class CategoryBookClickListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // The position is used directly as an index into books, the same list the category adapter
        // was built over.
        BookBaseInfo book = fragment.books.get(i);
        fragment.openBookDetail(book);
    }

    CategoryBookClickListener(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    private final RecommendCategoryFragment fragment;
}
