/*
 * Forwards a tap on a comic page image to the owning adapter's public listener; taps do nothing
 * while that listener is null.
 */
package com.dalneno.reader.app.Adapter.comics;

import android.view.View;

final class ImageClickRelay implements View.OnClickListener {
    final ComicsReadAdapter adapter;

    ImageClickRelay(ComicsReadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick();
        }
    }
}
