package com.dalneno.reader.app.activity;

import android.view.View;

/**
 * Toggles whether the activity's description shows whole and redraws it to match.
 */
final class BookDetailExpandClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	BookDetailExpandClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The flag is flipped first so the button gets the new state.
		this.activity.expanded = !this.activity.expanded;
		BookDetailActivity.showDescription(this.activity, this.activity.expanded);
	}
}
