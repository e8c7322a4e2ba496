/*
 * Handles an expired session while user info is being saved. It dismisses the owner activity's
 * loading dialog, shows a short timeout toast, opens the main activity through LoginStateManager
 * and finishes the user info screen. The loading dialog is dereferenced without a null check.
 */
package com.vellano.account.login;

import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

final class SaveUserInfoSessionTimeoutTask implements Runnable {

    final SaveUserInfoTask owner;
    final Context context;

    SaveUserInfoSessionTimeoutTask(SaveUserInfoTask owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.activity.loadingDialog.dismiss();
        Toast.makeText(this.context, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
        LoginStateManager.startMainActivity(this.context, null);
        owner.activity.finish();
    }
}
