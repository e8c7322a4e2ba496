/*
 * Closes the report screen with its exit animation when the attached view is clicked, by calling
 * the activity's closeWithAnimation.
 */
package com.thl.reader.selectshare;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final ReportErrorActivity activity;

    CloseClickListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeWithAnimation();
    }
}
