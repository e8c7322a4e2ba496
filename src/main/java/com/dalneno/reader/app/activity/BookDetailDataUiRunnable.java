package com.dalneno.reader.app.activity;

/**
 * Binds the stored book detail into the views on the main thread.
 */
final class BookDetailDataUiRunnable implements Runnable {
	final BookDetailDataCallback callback;

	BookDetailDataUiRunnable(BookDetailDataCallback obj) {
		callback = obj;
	}

	@Override
	public final void run() {
		BookDetailActivity.bindDetail(this.callback.activity);
	}
}
