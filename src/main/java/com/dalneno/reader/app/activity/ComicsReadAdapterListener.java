/*
 * On each image tap, toggles the comics reader's top bar. The activity's topBarVisible flag picks
 * hideTopBar when the bar is shown and showTopBar otherwise.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.reader.app.Adapter.comics.ComicsReadAdapter;

final class ComicsReadAdapterListener implements ComicsReadAdapter.ImageClickListener {
    final ComicsReadActivity activity;

    ComicsReadAdapterListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick() {
        if (this.activity.topBarVisible) {
            ComicsReadActivity.hideTopBar(this.activity);
        } else {
            ComicsReadActivity.showTopBar(this.activity);
        }

    }
}
