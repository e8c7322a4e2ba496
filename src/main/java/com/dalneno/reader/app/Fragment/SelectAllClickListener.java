/*
 * Toggles between selecting and clearing all books in edit mode, with the current state kept in
 * the tapped view's tag rather than in the fragment.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;
import android.widget.TextView;

import com.dalneno.reader.app.R;

final class SelectAllClickListener implements View.OnClickListener {


    SelectAllClickListener(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    private final BookListFragment fragment;

    @Override
    public void onClick(View view) {

        // The tag is set to true by enterEditMode; unboxing throws if the view has no tag.
        boolean tag = (boolean) view.getTag();

        // When the tag is true, the tap selects all, and the label switches to the cancel text so
        // the next tap clears; when false, the reverse happens.
        if (tag) {

            // Set select all
            view.setTag(false);
            ((TextView) view).setText(fragment.getResources().getString(R.string.cancel_select_all));

            fragment.setAllSelected(true);

        } else {

            // Cancel select all
            view.setTag(true);
            ((TextView) view).setText(fragment.getResources().getString(R.string.select_all));

            fragment.setAllSelected(false);
        }
    }

}
