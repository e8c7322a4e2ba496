/*
 * Closes the crop screen without calling setResult, so the caller gets the default cancelled
 * result and no cropped image is saved.
 */
package com.vellano.account.login.crop;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final CropActivity activity;

    BackClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
