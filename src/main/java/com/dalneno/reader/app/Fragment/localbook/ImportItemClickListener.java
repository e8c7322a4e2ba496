/*
 * Opens a tapped book row and registers it as a local book through the fragment, which uses the
 * DAO to decide whether it opens at once.
 */
package com.dalneno.reader.app.Fragment.localbook;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;

final class ImportItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ImportBookFragment fragment;

    ImportItemClickListener(ImportBookFragment importBookFragment) {
        this.fragment = importBookFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        BookFile bookFile = ((BookFileSection) adapter.getData().get(position)).t;
        // Header rows carry no file.
        if (bookFile == null) {
            return;
        }
        // The file is opened before addLocalBook runs, whatever its selection state.
        fragment.openBook(bookFile);
        fragment.addLocalBook(bookFile);
    }
}
