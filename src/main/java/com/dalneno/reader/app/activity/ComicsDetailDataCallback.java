/*
 * Casts the response result to a raw List and posts it, wrapped in a ComicsDetailUpdateRunnable,
 * to the detail activity's UI thread; element types are not checked.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.netinterface.ResponseParser;

import java.util.List;

final class ComicsDetailDataCallback implements ResponseParser.ResponseCallback {
	final ComicsDetailActivity activity;

	ComicsDetailDataCallback(ComicsDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onResponse(okhttp3.Response response, Object result, Exception e) {
		List items = (List)result;
		this.activity.runOnUiThread(new ComicsDetailUpdateRunnable(this, items));
	}
}
