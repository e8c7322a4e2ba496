/*
 * Runs on the UI thread to call bindRecommend for the activity held by its callback.
 */
package com.dalneno.reader.app.activity;

final class BookRecommendUiRunnable implements Runnable {
	final BookRecommendDataCallback callback;

	BookRecommendUiRunnable(BookRecommendDataCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		BookDetailActivity.bindRecommend(this.callback.activity);
	}
}
