/*
 * On each click, flips the detail activity's expanded flag and then calls updateExpand with the
 * new value so the view matches it.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

final class ComicsDetailExpandClickListener implements View.OnClickListener {
	final ComicsDetailActivity activity;

	ComicsDetailExpandClickListener(ComicsDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View view) {
		this.activity.expanded = !this.activity.expanded;
		ComicsDetailActivity.updateExpand(this.activity, this.activity.expanded);
	}
}
