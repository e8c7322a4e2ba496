/*
 * Runs UserInfoActivity.fetchUserInfo, passing the activity both as the activity and as its
 * context.
 */
package com.vellano.account.login;

final class UserInfoLoadTask implements Runnable {

    final UserInfoActivity activity;

    UserInfoLoadTask(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void run() {
        UserInfoActivity.fetchUserInfo(activity, activity);
    }
}
