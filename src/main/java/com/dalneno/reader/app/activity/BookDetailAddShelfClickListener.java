/*
 * On each click, logs a debug message and then calls BookDetailActivity.saveToBookshelf for the
 * held activity.
 */
package com.dalneno.reader.app.activity;

import android.util.Log;
import android.view.View;

final class BookDetailAddShelfClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	BookDetailAddShelfClickListener(BookDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		Log.d("BookDetailActivity", "Add to shelve");
		BookDetailActivity.saveToBookshelf(this.activity);
	}
}
