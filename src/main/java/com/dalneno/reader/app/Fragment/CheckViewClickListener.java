package com.dalneno.reader.app.Fragment;

import android.view.View;

/**
 * The dialog's check box: a tap flips whether the books' files are deleted too.
 */
final class CheckViewClickListener implements View.OnClickListener {

    private final BookEditDialog dialog;

    CheckViewClickListener(BookEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The choice lives only in the view's selected flag, and each tap inverts it.
        view.setSelected(!view.isSelected());
    }
}
