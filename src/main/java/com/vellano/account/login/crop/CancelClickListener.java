/*
 * Dismisses the head picker dialog when its cancel button is tapped; nothing else is changed.
 */
package com.vellano.account.login.crop;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final HeadPickerDialog dialog;

    CancelClickListener(HeadPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
