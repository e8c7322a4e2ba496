/*
 * Opens a new HeadPickerDialog on each click and stores it in the activity's headPicker field, so
 * the activity keeps a reference to the open dialog.
 */
package com.vellano.account.login;

import android.view.View;

import com.vellano.account.login.crop.HeadPickerDialog;

final class CropDialogClickListener implements View.OnClickListener {
    
    final UserInfoActivity activity;

    CropDialogClickListener(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.headPicker = new HeadPickerDialog(activity);
        activity.headPicker.show();
    }
}
