/*
 * Performs one password login on a pool thread. It picks the LoginManager call from the
 * configuration and the user name, and hands that call the main screen's handler and dialog.
 */
package com.vellano.account.login;

final class LoginTask implements Runnable {


	final SubmitLoginClickListener listener;
	
	final String userName;
	final String password;
	
	LoginTask(SubmitLoginClickListener listener, String userName, String password) {
		this.listener = listener;
		this.userName = userName;
		this.password = password;
	}
	@Override
	public final void run() {
		// In type 2 or main-page mode, names passing isPhoneNumberValid use the fallback login and
		// all other names use loginWith91Account.
		if (LoginConfig.thirdPartyLoginType == 2
				|| LoginConfig.support91OnMainPage) {
			if (LoginSession.isPhoneNumberValid(userName)) {
				LoginManager.loginWithPasswordFallback(listener.activity,
						listener.activity.handler, listener.activity.loadingDialog, userName,
						password);
			}else {
				LoginManager.loginWith91Account(listener.activity, listener.activity.handler, listener.activity.loadingDialog, userName, password);
			}
		}else{
			LoginManager.loginWithPassword(listener.activity, userName, password,
					listener.activity.handler, listener.activity.loadingDialog);
		}
	}
}
