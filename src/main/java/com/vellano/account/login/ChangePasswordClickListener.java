/*
 * Validates the old password and then the new one from the change-password screen. Only when both
 * pass does it start ChangePasswordTask on the thread pool.
 */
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
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        // The old password is checked first, so when both are bad only the old password's error is
        // shown.
        if (!LoginSession.isPasswordValid(oldPassword)) {
            Toast.makeText(activity.getApplicationContext(), LoginSession.getPasswordError(oldPassword), Toast.LENGTH_LONG).show();
        } else if (!LoginSession.isPasswordValid(newPassword)) {
            Toast.makeText(activity.getApplicationContext(), LoginSession.getPasswordError(newPassword), Toast.LENGTH_LONG).show();
        } else {
            // The arguments are passed new password first, then old.
            ThreadPools.runConcurrently(new ChangePasswordTask(this, newPassword, oldPassword));
        }
    }
}
