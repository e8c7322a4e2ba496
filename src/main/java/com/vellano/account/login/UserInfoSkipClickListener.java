/*
 * Skip click on the user info screen; it ends the login through finishLogin, the same as the back
 * button.
 */
package com.vellano.account.login;

import android.view.View;

final class UserInfoSkipClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    UserInfoSkipClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishLogin();
    }
}
