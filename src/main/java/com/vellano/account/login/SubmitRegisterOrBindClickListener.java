/*
 * Checks the phone number, then the verification code, then the network. It then dispatches to one
 * of the activity's submit flows according to registerType.
 */
package com.vellano.account.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;

final class SubmitRegisterOrBindClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    SubmitRegisterOrBindClickListener(RegisterOrBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The checks stop at the first failure, so an invalid phone number hides an empty-code
        // error.
        activity.phoneNumber = activity.userNameInput.getText().toString();
        if (!LoginSession.isPhoneNumberValid(activity.phoneNumber)) {
            Toast.makeText(activity.getApplicationContext(), R.string.account_input_right_phone, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.checkCodeInput.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), R.string.account_input_right_checkcode, Toast.LENGTH_LONG).show();
        } else if (!DeviceInfo.isNetworkAvailable(activity.getApplicationContext())) {
            Toast.makeText(activity.getApplicationContext(), R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else if (activity.registerType == 1) {
            activity.thirdPartRegister();
        } else if (activity.registerType == 3 || activity.registerType == 5) {
            activity.registerBind();
        } else if (activity.registerType == 2) {
            activity.resetPassword();
        } else if (activity.registerType == 0) {
            activity.register();
        } else if (activity.registerType == 4) {
            activity.bindPhoneNumber();
        }
    }
}
