/*
 * Static help page for payment: it inflates its layout and wires the top back control to
 * CloseIntroductionClickListener.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.os.Bundle;

import com.dian91.account.R;

public class PaymentIntroductionActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_introduction_activity);
		findViewById(R.id.top_pannel_back).setOnClickListener(new CloseIntroductionClickListener(this));
	}
}
