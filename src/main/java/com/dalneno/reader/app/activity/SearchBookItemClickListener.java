/*
 * Opens the book detail for a tapped search result. It reads the row's BookBaseInfo from the
 * adapter's data and launches BookDetailActivity with its BookId.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;

final class SearchBookItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchBookActivity activity;

    SearchBookItemClickListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookBaseInfo info = (BookBaseInfo)adapter.getData().get(position);
        // A null row is skipped, so the tap does nothing.
        if (info != null) {
            BookDetailActivity.launch(this.activity, info.BookId);
        }

    }
}
