/*
 * Forwards a debounced click to the import-book screen's add-book handler. The butterknife base
 * class drops repeat clicks until its posted re-enable task runs.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImportBookAddClickListener extends DebouncingOnClickListener {
    final ImportBookActivity_ViewBinding binding;
    final ImportBookActivity activity;

    ImportBookAddClickListener(ImportBookActivity_ViewBinding binding, ImportBookActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickAddBookButton();
    }
}
