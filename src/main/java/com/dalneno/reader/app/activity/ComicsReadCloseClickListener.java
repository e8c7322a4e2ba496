/*
 * Closes the comics reader by finishing its activity when the attached view is clicked, with no
 * debouncing.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class ComicsReadCloseClickListener implements View.OnClickListener {
    final ComicsReadActivity activity;

    ComicsReadCloseClickListener(ComicsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
