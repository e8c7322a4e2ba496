/*
 * After a successful send-code request, closes the loading dialog if one is present and calls the
 * activity's onSendCodeSuccess.
 */
package com.vellano.account.login;

final class SendVerifyCodeSuccessTask implements Runnable {
	final SendVerifyCodeTask task;

    SendVerifyCodeSuccessTask(final SendVerifyCodeTask sendverifycodetask) {
        task = sendverifycodetask;
    }

    @Override
    public final void run() {
        if (task.activity.loadingDialog != null) {
            task.activity.loadingDialog.dismiss();
        }
        task.activity.onSendCodeSuccess();
    }
}
