package com.vellano.account.login;

import android.view.View;

final class OptionOneClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    OptionOneClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gender = 1;
        UserInfoActivity.refreshGenderButtons(activity);
    }
}
