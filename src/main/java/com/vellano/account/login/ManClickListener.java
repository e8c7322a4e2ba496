/*
 * On click, sets gender 1 on the user info screen and has the activity redraw its gender buttons
 * to match.
 */
package com.vellano.account.login;

import android.view.View;

final class ManClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    ManClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gender = 1;
        UserInfoActivity.refreshGenderButtons(activity);
    }
}
