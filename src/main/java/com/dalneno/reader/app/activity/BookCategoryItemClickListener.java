/*
 * Maps a tap on an adapter row to BookCategoryActivity.openBlock for the held activity, passing
 * the tapped position unchanged as the block index.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class BookCategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final BookCategoryActivity activity;

	BookCategoryItemClickListener(BookCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		BookCategoryActivity.openBlock(this.activity, position);
	}
}
