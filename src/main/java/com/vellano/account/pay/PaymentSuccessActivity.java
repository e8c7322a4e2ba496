/*
 * Confirms a payment. The good name from the pay_content extra is placed into the detail template
 * and highlighted, and both the back control and the finish button close the page through their
 * listeners.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dian91.account.R;

public class PaymentSuccessActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_success_activity);
		String content = getIntent().getStringExtra("pay_content");
		try {
			// With no content the detail text stays as the layout defines it.
			if (!TextUtils.isEmpty(content)) {
				SpannableStringBuilder builder = new SpannableStringBuilder(String.format(
						getString(R.string.payment_success_detail), content));
				ForegroundColorSpan color = new ForegroundColorSpan(-15059);
				// The span starts at offset 7 of the formatted text and is as long as the content,
				// so a three-character name covers offsets 7 to 10. If the text is too short,
				// setSpan throws and the catch leaves the view unset.
				builder.setSpan(color, 7,
						String.valueOf(content).length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) findViewById(R.id.payment_success_content)).setText(builder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.top_pannel_back).setOnClickListener(new CloseSuccessClickListener(this));
		findViewById(R.id.payment_finish).setOnClickListener(new CloseSuccessButtonListener(this));
	}
}
