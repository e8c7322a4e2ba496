/*
 * Makes a click behave like the back key by forwarding it to the activity's onBackPressed.
 */
package com.vellano.account.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final RegisterOrBindActivity activity;

    BackClickListener(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
