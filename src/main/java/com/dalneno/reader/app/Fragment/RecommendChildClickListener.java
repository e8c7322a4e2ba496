/*
 * Opens the "more content" screen for the section whose child view was tapped, passing the section
 * title and id as extras.
 */
package com.dalneno.reader.app.Fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.activity.RecommendMoreContentActivity;
import com.dalneno.reader.app.module.RecommendContentSection;

final class RecommendChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RecommendFragment owner;

    RecommendChildClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list of sections, the same list the fragment
        // fills.
        RecommendContentSection section = (RecommendContentSection) adapter.getData().get(position);
        Intent intent = new Intent(owner.getActivity(), RecommendMoreContentActivity.class);
        intent.putExtra("title", section.header);
        // Extra keys "title" and "contentID" are what the target activity must read.
        intent.putExtra("contentID", section.getId());
        owner.startActivity(intent);
    }
}
