/*
 * Forwards each click to UserInfoActivity.submitUserInfo for the bound activity, where all of the
 * submit logic lives.
 */
package com.vellano.account.login;

import android.view.View;

final class SubmitUserInfoClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    SubmitUserInfoClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        UserInfoActivity.submitUserInfo(activity);
    }
}
