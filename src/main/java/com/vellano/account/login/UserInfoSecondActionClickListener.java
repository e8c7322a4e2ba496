package com.vellano.account.login;

import android.view.View;

final class UserInfoSecondActionClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    UserInfoSecondActionClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveUserInfo();
    }
}
