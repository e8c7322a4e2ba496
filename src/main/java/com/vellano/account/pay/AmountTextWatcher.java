/*
 * Checks the custom amount field on the payment action screen after each edit and reports the
 * value. beforeTextChanged keeps the text reference it is given. afterTextChanged checks that
 * reference against a limit of 5 characters. When the limit is exceeded, it removes the character
 * before the cursor. Then it clears the selected preset unit and passes the parsed integer to the
 * activity.
 */
package com.vellano.account.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {

	final PaymentActionActivity activity;

	private final int maxLength;
	private CharSequence lastText;

	private int selectionStart;
	private int selectionEnd;

	AmountTextWatcher(PaymentActionActivity activity) {
		this.activity = activity;
		maxLength = 5;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = this.activity.customInput.getSelectionStart();
		selectionEnd = this.activity.customInput.getSelectionEnd();

		// The length check uses the reference stored in beforeTextChanged, not the edited text s.
		boolean isChanged = lastText.length() > maxLength;
		// 当前字符个数大于了最大限制个数则删除字符后重新设置
		if (lastText != null && isChanged) {
			// For a collapsed cursor at 6 this is delete(5, 6), which drops the one character just
			// before the cursor.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			this.activity.customInput.setText(s);
			// The saved start position is put back after setText.
			this.activity.customInput.setSelection(tempSelection);
		}
		activity.clearSelectedUnit();
		// Empty text is shown as 0. Any other text is parsed as a decimal integer.
		activity.showAmount(!TextUtils.isEmpty(s.toString()) ? Integer
				.valueOf(s.toString()) : 0);
	}
}
