package com.dalneno.reader.app.activity;

import com.dalneno.reader.app.Adapter.comics.ComicsReadAdapter;

/**
 * A tap on a comic image toggles the top bar: hide it when visible, show it otherwise.
 */
final class ComicsReadAdapterListener implements ComicsReadAdapter.ImageClickListener {
    final ComicsReadActivity activity;

    ComicsReadAdapterListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick() {
        if (this.activity.topBarVisible) {
            ComicsReadActivity.access$2100(this.activity);
        } else {
            ComicsReadActivity.access$2500(this.activity);
        }

    }
}
