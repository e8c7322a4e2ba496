/*
 * Back click on the user info screen; it ends the login through finishLogin, the same as the skip
 * button.
 */
package com.vellano.account.login;

import android.view.View;

final class UserInfoBackClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    UserInfoBackClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishLogin();
    }
}
