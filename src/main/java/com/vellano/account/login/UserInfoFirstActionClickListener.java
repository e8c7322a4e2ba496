package com.vellano.account.login;

import android.view.View;

final class UserInfoFirstActionClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    UserInfoFirstActionClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveUserInfo();
    }
}
