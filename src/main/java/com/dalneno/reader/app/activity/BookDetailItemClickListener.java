/*
 * Logs each tapped adapter position at debug level, then passes the position unchanged to
 * BookDetailActivity.openRecommend for the held activity.
 */
package com.dalneno.reader.app.activity;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class BookDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final BookDetailActivity activity;

	BookDetailItemClickListener(BookDetailActivity act) {
		activity = act;
	}

	@Override
	public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Log.d("BookDetailActivity", "onItemClick:" + position);
		BookDetailActivity.openRecommend(this.activity, position);
	}
}
