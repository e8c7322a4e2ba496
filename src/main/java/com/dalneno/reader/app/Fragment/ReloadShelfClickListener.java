/*
 * Reloads the shelf from the database when the empty view is tapped, after logging the tap under
 * the fragment's tag.
 */
package com.dalneno.reader.app.Fragment;

import android.util.Log;
import android.view.View;

final class ReloadShelfClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

        Log.d(fragment.tag, "onClick: empty click");
        fragment.refreshBooks();
    }

    ReloadShelfClickListener(BookListFragment bookFragment) {
        this.fragment = bookFragment;
    }

    private final BookListFragment fragment;
}
