/*
 * Opens the category screen with the whole category list and the tapped position, so that screen
 * can choose the initial category itself.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.activity.RecommendCategoryActivity;

final class CategoryClickListener implements BaseQuickAdapter.OnItemClickListener {
    final RecommendFragment owner;

    CategoryClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendCategoryActivity.launch(owner.getContext(), owner.categories, position);
    }
}
