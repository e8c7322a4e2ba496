package com.dalneno.reader.app.activity;

import android.view.View;

/**
 * Toggles the activity's loaded flag and redraws the shelf button to match.
 */
final class BookDetailExpandClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	BookDetailExpandClickListener(BookDetailActivity act2) {
		this.activity = act2;
	}

	@Override
	public final void onClick(View v) {
		// The flag is flipped first so the button gets the new state.
		BookDetailActivity bookDetailActivity = this.activity;
		boolean newValue = !this.activity.loaded;
		bookDetailActivity.loaded = newValue;
		BookDetailActivity.updateShelveButton(this.activity, newValue);
	}
}
