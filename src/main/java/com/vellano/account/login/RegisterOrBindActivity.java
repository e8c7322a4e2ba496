/*
 * Runs one form for registering, binding a phone, resetting a password or finishing a third-party
 * registration, chosen by the intent's type extra. onCreate sets the title and visibility for each
 * type. The static start methods check input on the UI thread and run the matching task on a pool
 * thread, and those tasks can reach the package-private fields. The countdown helpers lock and
 * unlock sendCheckCodeView around a 60-second timer driven by handler and countdownRunnable.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;
import com.dalneno.net.ThreadPools;

public class RegisterOrBindActivity extends Activity {
	TextView skipView;
	TextView sendCheckCodeHintView;
	EditText userNameInput;
	EditText checkCodeInput;
	EditText passwordInput;
	TextView sendCheckCodeView;
	TextView bindPhoneNumberView;
	private View userAgreementContainer;
	private TextView titleView;
	private TextView forgetPasswordHintView;

	/**
	 * Set only for types 1, 3 and 5 (see onCreate) and null for the others.
	 */
	String registerToken;
	int registerType;

	Handler handler = new Handler();
	/**
	 * Seconds left before a new code may be requested; starts at 60 and resetCountdown restores
	 * it.
	 */
	int countdownSeconds = 60;

	ProgressDialog loadingDialog;
	/**
	 * A single instance, so onDestroy's removeCallbacks drops every pending tick.
	 */
	Runnable countdownRunnable = new CountdownTask(this);

	String phoneNumber;

	/**
	 * Disables the submit and skip views before the task starts, so neither can be tapped again
	 * until something re-enables them.
	 */
	static void startThirdPartRegisterTask(RegisterOrBindActivity activity) {
		activity.bindPhoneNumberView.setEnabled(false);
		activity.skipView.setEnabled(false);
		ThreadPools.runConcurrently(new ThirdPartRegisterTask(activity));
	}

	static void startBindPhoneTask(RegisterOrBindActivity activity) {
		ThreadPools.runConcurrently(new BindPhoneTask(activity));
	}

	/**
	 * All three password flows follow the same pattern. The password is checked with
	 * isPasswordValid on the UI thread, a rejected one shows getPasswordError's text, and
	 * otherwise the task starts with the text captured now.
	 */
	static void startRegisterTask(RegisterOrBindActivity activity) {
		String password = activity.passwordInput.getText().toString();
		if (!LoginSession.isPasswordValid(password)) {
			Toast.makeText(activity.getApplicationContext(),
					LoginSession.getPasswordError(password), Toast.LENGTH_LONG)
					.show();
		} else {
			ThreadPools.runConcurrently(new RegisterTask(activity, password));
		}
	}

	static void startResetPasswordTask(RegisterOrBindActivity activity) {
		String password = activity.passwordInput.getText().toString();
		if (!LoginSession.isPasswordValid(password)) {
			Toast.makeText(activity.getApplicationContext(),
					LoginSession.getPasswordError(password), Toast.LENGTH_LONG)
					.show();
		} else {
			ThreadPools.runConcurrently(new ResetPasswordTask(activity,
					password));
		}
	}

	/**
	 * Unlike register and reset, this flow shows the loading dialog itself before starting the
	 * task.
	 */
	static void startPasswordBindTask(RegisterOrBindActivity activity) {
		String password = activity.passwordInput.getText().toString();
		if (!LoginSession.isPasswordValid(password)) {
			Toast.makeText(activity.getApplicationContext(),
					LoginSession.getPasswordError(password), Toast.LENGTH_LONG)
					.show();
		} else {
			activity.loadingDialog.show();
			ThreadPools.runConcurrently(new RegisterBindTask(activity,
					password));
		}
	}

	static void startSendVerifyCodeTask(RegisterOrBindActivity activity) {
		activity.loadingDialog.show();
		ThreadPools.runConcurrently(new SendVerifyCodeTask(activity));
	}

	static void enableSendCheckCode(RegisterOrBindActivity activity) {
		activity.sendCheckCodeView.setClickable(true);
	}

	/**
	 * Locks the send button and posts the first tick at once; scheduleCountdown reposts the same
	 * runnable 1000 ms later.
	 */
	static void onCheckCodeSent(RegisterOrBindActivity activity) {
		Toast.makeText(activity, "验证码已发送", Toast.LENGTH_LONG).show();
		activity.sendCheckCodeHintView.setVisibility(View.GONE);
		activity.sendCheckCodeView.setClickable(false);
		activity.handler.post(activity.countdownRunnable);
	}

	static void scheduleCountdown(RegisterOrBindActivity activity) {
		activity.handler.postDelayed(activity.countdownRunnable, 1000L);
	}

	/**
	 * Restores the 60-second budget and returns it; button clickability is restored separately by
	 * enableSendCheckCode.
	 */
	static int resetCountdown(RegisterOrBindActivity activity) {
		activity.countdownSeconds = 60;
		return 60;
	}

	/**
	 * These instance wrappers let code that holds the activity trigger each static step by name.
	 */
	final void sendVerifyCode() {
		startSendVerifyCodeTask(this);
	}

	final void onSendCodeSuccess() {
		onCheckCodeSent(this);
	}

	final void onSendCodeFail() {
		enableSendCheckCode(this);
	}

	final void stopCountdown() {
		resetCountdown(this);
	}

	// The submit button's job for each type (see onCreate)
	final void thirdPartRegister() {
		startThirdPartRegisterTask(this);
	}

	final void registerBind() {
		startPasswordBindTask(this);
	}

	final void resetPassword() {
		startResetPasswordTask(this);
	}

	final void register() {
		startRegisterTask(this);
	}

	final void bindPhoneNumber() {
		startBindPhoneTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_bind);

		// 0: register, 1: token from intent, 2: reset password,
		// 3 and 5: token from session, 4: bind phone number
		registerType = getIntent().getIntExtra("type", 0);

		if (registerType == 1) {
			// A missing extra leaves the token null.
			registerToken = getIntent().getStringExtra("RegisterToken");
		} else if (registerType == 3 || registerType == 5) {
			registerToken = LoginSession.getAutoLoginToken(this);
		}

		titleView = (TextView) findViewById(R.id.top_pannel_register);
		skipView = (TextView) findViewById(R.id.top_pannel_skip);
		sendCheckCodeHintView = (TextView) findViewById(R.id.send_check_code_hint);
		userNameInput = (EditText) findViewById(R.id.input_user_name);
		checkCodeInput = (EditText) findViewById(R.id.input_check_code);
		passwordInput = (EditText) findViewById(R.id.input_password);
		sendCheckCodeView = (TextView) findViewById(R.id.send_check_code);
		bindPhoneNumberView = (TextView) findViewById(R.id.bind_phone_number);

		userAgreementContainer = findViewById(R.id.user_agreement_container);
		forgetPasswordHintView = (TextView) findViewById(R.id.forget_password_hint);

		// On small screens the agreement block loses its top margin; the cast requires its parent
		// to be a LinearLayout.
		if (DeviceInfo.isSmallScreen(this)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userAgreementContainer
					.getLayoutParams();
			params.topMargin = 0;
			userAgreementContainer.setLayoutParams(params);
		}

		bindPhoneNumberView.setOnClickListener(new SubmitRegisterOrBindClickListener(this));

		sendCheckCodeView.setOnClickListener(new SendCodeClickListener(this));

		findViewById(R.id.top_pannel_back).setOnClickListener(
				new BackClickListener(this));

		findViewById(R.id.user_agreement).setOnClickListener(
				new AgreementClickListener(this));

		// Only types 0, 2 and 4 show the password field; types 1, 3 and 5 keep the layout's
		// default title and password visibility.
		if (registerType == 0) {
			titleView.setText(getString(R.string.account_register));

			passwordInput.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.INVISIBLE);

			if (!TextUtils.isEmpty(LoginConfig.registerInfoUrl)) {
				userAgreementContainer.setVisibility(View.VISIBLE);
			}
		} else if (registerType == 2) {
			titleView.setText(getString(R.string.account_reset_pwd));

			passwordInput.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.INVISIBLE);
			userAgreementContainer.setVisibility(View.INVISIBLE);

			// The forget-password hint appears only when all third-party platforms are enabled.
			if (LoginConfig.thirdPartyLoginType == 2) {
				forgetPasswordHintView.setVisibility(View.VISIBLE);
			}
		} else if (registerType == 1) {
			userAgreementContainer.setVisibility(View.INVISIBLE);
		} else if (registerType == 3 || registerType == 5) {
			userAgreementContainer.setVisibility(View.INVISIBLE);
			skipView.setVisibility(View.INVISIBLE);
		} else if (registerType == 4) {
			titleView.setText("绑定手机号");

			passwordInput.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.INVISIBLE);

			if (!TextUtils.isEmpty(LoginConfig.registerInfoUrl)) {
				userAgreementContainer.setVisibility(View.VISIBLE);
			}
		}

		// Built last in onCreate; start methods that call loadingDialog.show() depend on it
		// existing.
		loadingDialog = LoginStateManager.getInstance().createProgressDialog(
				this);
		loadingDialog.setMessage(getString(R.string.account_loading));
		loadingDialog.setCancelable(true);
	}

	@Override
	public void onBackPressed() {
		// Type 5 calls LoginManager.clearSession before leaving; type 3, which reads the same
		// token, keeps the session.
		if (registerType == 5) {
			LoginManager.clearSession(this);
		}

		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes pending countdown ticks so none runs after the activity is gone.
		handler.removeCallbacks(countdownRunnable);
	}
}
