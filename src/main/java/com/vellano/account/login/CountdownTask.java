/*
 * Runs one tick of the resend-code countdown on RegisterOrBindActivity, using the activity's
 * countdownSeconds as shared state.
 */
package com.vellano.account.login;

import com.dian91.account.R;

final class CountdownTask implements Runnable {
	final RegisterOrBindActivity activity;

    CountdownTask(RegisterOrBindActivity registerorbindactivity) {
        activity = registerorbindactivity;
    }

    @Override
    public final void run() {
        // While the counter is zero or above, the label shows it in parentheses, scheduleCountdown
        // is called and the counter drops by one. Starting from 3, successive runs show 3, 2, 1,
        // 0. The next run sees -1, restores the clickable resend button and calls stopCountdown.
        if (activity.countdownSeconds >= 0) {
            activity.sendCheckCodeView.setText(activity.getString(R.string.account_resend_checkcode_2) + "(" + activity.countdownSeconds + ")");
            RegisterOrBindActivity.scheduleCountdown(activity);
            activity.sendCheckCodeView.setBackgroundResource(R.drawable.login_send_checkcode_unable);
            activity.countdownSeconds = activity.countdownSeconds - 1;
        } else {
            activity.sendCheckCodeView.setText(activity.getString(R.string.account_resend_checkcode));
            activity.sendCheckCodeView.setBackgroundResource(R.drawable.login_send_checkcode_selector);
            activity.sendCheckCodeView.setClickable(true);
            activity.stopCountdown();
        }
    }
}
