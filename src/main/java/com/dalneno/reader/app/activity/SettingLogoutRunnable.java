/*
 * Logs the user out through LoginStateManager and then finishes the settings activity, so the
 * screen closes only after logout has been called.
 */
package com.dalneno.reader.app.activity;

import com.vellano.account.login.LoginStateManager;

final class SettingLogoutRunnable implements Runnable {
    final SettingActivity activity;

    SettingLogoutRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginStateManager.getInstance();
        LoginStateManager.logout(this.activity);
        this.activity.finish();
    }
}
