/*
 * Reloads all recommendation data when the empty placeholder is tapped, logging the tap under the
 * fragment's tag.
 */
package com.dalneno.reader.app.Fragment;

import android.util.Log;
import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
    final RecommendFragment owner;

    EmptyViewClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public final void onClick(View view) {
        Log.d(owner.tag, "onClick: empty click");
        owner.loadData();
    }
}
