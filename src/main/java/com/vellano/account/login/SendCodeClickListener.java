/*
 * Reads the phone number into the activity and checks its format and network access. It then
 * disables the send button and asks the activity to send a code.
 */
package com.vellano.account.login;

import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;

final class SendCodeClickListener implements View.OnClickListener {
	final RegisterOrBindActivity activity;

	SendCodeClickListener(RegisterOrBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.phoneNumber = activity.userNameInput.getText().toString();
		if (!LoginSession
				.isPhoneNumberValid(activity.phoneNumber)) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.account_input_right_phone, 1).show();
			return;
		}
		if (!DeviceInfo
				.isNetworkAvailable(activity.getApplicationContext())) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.loginsdk_net_err, 0).show();
			return;
		} else {
			// Disabling the view first blocks repeated taps while the request is pending.
			// CountdownTask makes it clickable again when its count runs out.
			activity.sendCheckCodeView.setClickable(false);
			activity.sendVerifyCode();
			return;
		}
	}
}
