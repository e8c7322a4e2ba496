package com.vellano.account.login;

import android.view.View;

final class UserInfoButtonClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    UserInfoButtonClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        UserInfoActivity.submitUserInfo(activity);
    }
}
