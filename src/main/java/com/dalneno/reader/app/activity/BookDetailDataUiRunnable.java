/*
 * Runs on the UI thread to call bindDetail for the activity held by its callback.
 */
package com.dalneno.reader.app.activity;

final class BookDetailDataUiRunnable implements Runnable {
	final BookDetailDataCallback callback;

	BookDetailDataUiRunnable(BookDetailDataCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		BookDetailActivity.bindDetail(this.callback.activity);
	}
}
