/*
 * Main-thread task that replaces the header category list and refreshes its adapter.
 */
package com.dalneno.reader.app.Fragment;

import java.util.List;

final class UpdateHeadTask implements Runnable {
    final RecommendFragment owner;
    final List categories;

    UpdateHeadTask(RecommendFragment recommendFragment, List list) {
        this.owner = recommendFragment;
        this.categories = list;
    }

    @Override
    public final void run() {
        // A null or empty result keeps the categories already shown.
        if (this.categories != null && this.categories.size() > 0) {
            owner.categories.clear();
            owner.categories.addAll(this.categories);
        }
        // Load-more is ended every time, since the category grid never pages.
        owner.headAdapter.loadMoreEnd();
        owner.headAdapter.notifyDataSetChanged();
    }
}
