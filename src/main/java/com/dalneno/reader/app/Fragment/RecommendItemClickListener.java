/*
 * Opens the detail screen for a tapped book row in the recommendation list.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.module.RecommendContentSection;

final class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final RecommendFragment owner;

    RecommendItemClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's section list, which mixes header rows and book rows.
        RecommendContentSection section = (RecommendContentSection) adapter.getData().get(position);
        BookBaseInfo bookBaseInfo = section.t;
        // Rows without a book, such as tag headers, are ignored.
        if (bookBaseInfo != null) {
            owner.openBookDetail(bookBaseInfo);
        }
    }
}
