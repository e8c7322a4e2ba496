/*
 * On confirm, writes the current crop through the activity's crop view, then reports RESULT_OK and
 * closes the screen. The save runs before the result is set and the activity finishes.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final CropActivity activity;

    ConfirmClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cropView.saveCrop();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
