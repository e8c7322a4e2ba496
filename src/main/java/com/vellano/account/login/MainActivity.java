/*
 * Builds the login screen. It restores the cached phone number and password and attaches listeners
 * that share the input fields, handler and loading dialog. It shows only the third-party buttons
 * that LoginConfig.thirdPartyLoginType allows. Submitting goes through SubmitLoginClickListener,
 * which runs LoginTask off the UI thread. Each resume closes the screen if a session needs no
 * relogin or the configuration was never initialized, and destroy clears the LoginManager
 * callback.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dian91.account.R;

public class MainActivity extends Activity {
	EditText userNameInput;
	EditText passwordInput;

	/**
	 * Created during field initialization on the main thread, so Runnables posted to it from login
	 * work run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Shown by SubmitLoginClickListener before LoginTask starts and passed into LoginManager and
	 * ThirdPartyLogin calls; onCreate makes it cancelable.
	 */
	public ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activty);

		loadingDialog = LoginStateManager.getInstance().createProgressDialog(
				this);
		loadingDialog.setMessage(getString(R.string.account_login_loading));
		loadingDialog.setCancelable(true);

		userNameInput = (EditText) findViewById(R.id.input_user_name);
		passwordInput = (EditText) findViewById(R.id.input_password);

		String cachedPhoneNumber = LoginSession.getPhoneNumber(this);
		String cachedPassword = LoginSession.getPhonePassword(this);

		if (!TextUtils.isEmpty(cachedPhoneNumber)) {
			// The name is filled before its watcher is attached, so restoring it does not reach
			// ClearFieldsTextWatcher.
			userNameInput.setText(cachedPhoneNumber);
		}

		if (LoginConfig.thirdPartyLoginType == 2
				|| LoginConfig.support91OnMainPage) {
			// The combined hint matches LoginTask, which accepts a phone number or another account
			// name in these two modes.
			userNameInput.setHint("手机号\\91账号");
		}

		userNameInput
				.addTextChangedListener(new ClearFieldsTextWatcher(this));
		passwordInput.addTextChangedListener(new ClearSavedPasswordWatcher(
				this));

		// Set after ClearSavedPasswordWatcher is attached; the restored text is non-empty, so that
		// watcher leaves the saved password alone.
		if (!TextUtils.isEmpty(cachedPassword)) {
			passwordInput.setText(cachedPassword);
		}

		findViewById(R.id.top_pannel_back).setOnClickListener(
				new MainBackClickListener(this));

		findViewById(R.id.top_pannel_register).setOnClickListener(
				new RegisterClickListener(this));

		findViewById(R.id.forget_password).setOnClickListener(
				new ForgetPasswordClickListener(this));

		findViewById(R.id.submit_login).setOnClickListener(
				new SubmitLoginClickListener(this));

		// 0: no third-party login, 1: QQ/WeChat/Weibo only, 2: all platforms
		if (LoginConfig.thirdPartyLoginType == 0) {
			findViewById(R.id.other_login_pannel).setVisibility(View.GONE);
		} else if (LoginConfig.thirdPartyLoginType == 1) {
			// Type 1 hides the extra-platform controls and binds the three basic buttons to
			// listeners that call ThirdPartyLogin directly.
			findViewById(R.id.login_baidu).setVisibility(View.GONE);
			findViewById(R.id.login_more_textview).setVisibility(View.GONE);
			findViewById(R.id.login_more_container).setVisibility(View.GONE);
			findViewById(R.id.login_qq).setOnClickListener(
					new QqLoginClickListener(this));
			findViewById(R.id.login_wx).setOnClickListener(
					new WxLoginClickListener(this));
			findViewById(R.id.lgoin_weibo).setOnClickListener(
					new WeiboLoginClickListener(this));
		} else if (LoginConfig.thirdPartyLoginType == 2) {
			// Type 2 binds the same three buttons to other listener classes and adds the show-more
			// toggle and the extra platforms.
			findViewById(R.id.login_qq).setOnClickListener(
					new QqLoginScreenClickListener(this));
			findViewById(R.id.login_wx).setOnClickListener(
					new WeChatLoginClickListener(this));
			findViewById(R.id.lgoin_weibo).setOnClickListener(
					new WeiboLoginScreenClickListener(this));
			findViewById(R.id.login_more_textview).setOnClickListener(
					new ShowMoreLoginClickListener(this));
			findViewById(R.id.login_renren).setOnClickListener(
					new RenrenLoginScreenClickListener(this));
			findViewById(R.id.login_qq_weibo).setOnClickListener(
					new QqWeiboLoginScreenClickListener(this));
			findViewById(R.id.login_baidu).setOnClickListener(
					new BaiduLoginClickListener(this));
		}

		// The terms links appear only when both URLs are set, and their listeners pass these URLs
		// on to RegisterInfoActivity.
		if (!TextUtils.isEmpty(LoginConfig.loginServiceUrl)
				&& !TextUtils.isEmpty(LoginConfig.privacyUrl)) {
			findViewById(R.id.login_info).setVisibility(View.VISIBLE);

			findViewById(R.id.login_service_info).setOnClickListener(
					new ServiceInfoClickListener(this));

			findViewById(R.id.login_privacy_info).setOnClickListener(
					new PrivacyInfoClickListener(this));
		}

		// Every third-party mode calls registerWeChat, but only type 1 calls initQqLogin here.
		// That matches onActivityResult, which forwards results to ThirdPartyLogin only in type 1.
		if (LoginConfig.thirdPartyLoginType != 0) {
			ThirdPartyLogin.registerWeChat(this);

			if (LoginConfig.thirdPartyLoginType == 1) {
				ThirdPartyLogin.initQqLogin(this, handler, loadingDialog);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, including a return from a third-party login, so a usable
		// session closes this screen.
		if (LoginStateManager.getInstance().isLoggedIn()
				&& !LoginStateManager.getInstance().needsRelogin(this)) {
			finish();
		}

		if (!LoginConfig.initialized) {
			Toast.makeText(getApplicationContext(), "处理异常，请稍后尝试",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// In type 1 the QQ handler sees the result before the super call and the Weibo handler
		// after it.
		if (LoginConfig.thirdPartyLoginType == 1) {
			ThirdPartyLogin.handleQqResult(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);

			ThirdPartyLogin.handleWeiboResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LoginManager.clearCallback();
	}
}
