/*
 * Runnable that calls ComicsDetailActivity.refreshUi for the held activity on whichever thread
 * runs it.
 */
package com.dalneno.reader.app.activity;

final class ComicsDetailUiRunnable implements Runnable {
	final ComicsDetailActivity activity;

	ComicsDetailUiRunnable(ComicsDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		ComicsDetailActivity.refreshUi(this.activity);
	}
}
