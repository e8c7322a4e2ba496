/*
 * On each click, logs a debug message and then calls BookDetailActivity.startReading for the held
 * activity.
 */
package com.dalneno.reader.app.activity;

import android.util.Log;
import android.view.View;

final class BookDetailStartReadClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	BookDetailStartReadClickListener(BookDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		Log.d("BookDetailActivity", "Start read");
		BookDetailActivity.startReading(this.activity);
	}
}
