/*
 * Casts the response result to BookRecommendList, stores it as the activity's recommendList and
 * posts BookRecommendUiRunnable to the UI thread.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.Home.reader.models.BookRecommendList;
import com.dalneno.netinterface.ResponseParser;

final class BookRecommendDataCallback implements ResponseParser.ResponseCallback {
	final BookDetailActivity activity;

	BookRecommendDataCallback(BookDetailActivity act) {
		activity = act;
	}

	@Override
	public final void onResponse(okhttp3.Response response, Object result, Exception e) {
		BookRecommendList recommendList = (BookRecommendList)result;
		// Stored first so that bindRecommend, which runs later on the UI thread, sees it.
		this.activity.recommendList = recommendList;
		this.activity.runOnUiThread(new BookRecommendUiRunnable(this));
	}
}
