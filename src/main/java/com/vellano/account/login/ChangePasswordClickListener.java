package com.vellano.account.login;

import android.view.View;
import android.widget.Toast;

import com.dalneno.net.ThreadPools;

final class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity changepasswordactivity) {
        activity = changepasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        String s = activity.oldPasswordInput.getText().toString();
        String s1 = activity.newPasswordInput.getText().toString();
        if (!LoginSession.isPasswordValid(s)) {
            Toast.makeText(activity.getApplicationContext(), LoginSession.getPasswordError(s), Toast.LENGTH_LONG).show();
        } else if (!LoginSession.isPasswordValid(s1)) {
            Toast.makeText(activity.getApplicationContext(), LoginSession.getPasswordError(s1), Toast.LENGTH_LONG).show();
        } else {
            ThreadPools.runConcurrently(new ChangePasswordTask(this, s1, s));
        }
    }
}
