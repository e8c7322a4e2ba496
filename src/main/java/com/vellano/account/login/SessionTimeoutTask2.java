package com.vellano.account.login;

import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

final class SessionTimeoutTask2 implements Runnable {

    final SaveUserInfoTask owner;
    final Context context;

    SessionTimeoutTask2(SaveUserInfoTask owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.activity.loadingDialog.dismiss();
        Toast.makeText(this.context, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();
        LoginStateManager.getInstance();
        LoginStateManager.startMainActivity(this.context, null);
        owner.activity.finish();
    }
}
