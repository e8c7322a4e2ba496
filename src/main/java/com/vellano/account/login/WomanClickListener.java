/*
 * On click, sets gender 2 on the user info screen and has the activity redraw its gender buttons;
 * ManClickListener sets 1.
 */
package com.vellano.account.login;

import android.view.View;

final class WomanClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    WomanClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gender = 2;
        UserInfoActivity.refreshGenderButtons(activity);
    }
}
