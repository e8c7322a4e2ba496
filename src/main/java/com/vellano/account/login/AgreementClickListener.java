/*
 * Opens RegisterInfoActivity when the bound view is clicked, showing the page at
 * LoginConfig.registerInfoUrl under a fixed title string.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
	final RegisterOrBindActivity activity;

    AgreementClickListener(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure while building or starting the intent is only printed, and the click then
        // has no visible effect.
        try {
            Intent intent = new Intent();
            intent.setClass(activity, RegisterInfoActivity.class);
            intent.putExtra("url", LoginConfig.registerInfoUrl);
            intent.putExtra("title", "用户协议");
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
