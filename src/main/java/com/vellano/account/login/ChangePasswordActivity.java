/*
 * Shows the change-password form and wires two listeners built with this activity: the back button
 * closes it, and the submit button goes to ChangePasswordClickListener, which can reach the
 * package-private input fields and handler.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.dian91.account.R;

public class ChangePasswordActivity extends Activity {
	EditText oldPasswordInput;
	EditText newPasswordInput;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		oldPasswordInput = (EditText) findViewById(R.id.input_old_password);
		newPasswordInput = (EditText) findViewById(R.id.input_new_password);

		findViewById(R.id.top_pannel_back).setOnClickListener(
				new ChangePasswordBackListener(this));

		findViewById(R.id.submit_new_password).setOnClickListener(
				new ChangePasswordClickListener(this));
	}

}
