/*
 * Reruns LoginManager.onLoginSuccess with the user info activity's handler and loading dialog, so
 * the profile is fetched again and the next screen is chosen anew.
 */
package com.vellano.account.login;

final class UserInfoReloadTask implements Runnable {

    final UserInfoActivity activity;

    UserInfoReloadTask(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void run() {
        LoginManager.onLoginSuccess(activity, activity.handler, activity.loadingDialog);
    }
}
