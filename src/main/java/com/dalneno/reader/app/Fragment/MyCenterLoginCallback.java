/*
 * Refreshes the user info shown in the my-center fragment once LoginManager reports that a login
 * has completed.
 */
package com.dalneno.reader.app.Fragment;

import com.vellano.account.login.LoginManager;

final class MyCenterLoginCallback implements LoginManager.LoginCallback {

    @Override
    public void onComplete() {
        fragment.updateUserInfo();
    }

    MyCenterLoginCallback(MyCenterFragment myCenterFragment) {
        this.fragment = myCenterFragment;
    }

    private final MyCenterFragment fragment;

}
