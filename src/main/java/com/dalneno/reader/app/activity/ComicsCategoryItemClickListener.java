/*
 * Opens the comic detail screen for a tapped row, reading the Cartoon from the held
 * ComicsAdapter's data rather than from the adapter that the listener call passes in.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.reader.app.Adapter.ComicsAdapter;

import java.util.List;

final class ComicsCategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final ComicsCategoryActivity activity;
	final ComicsAdapter adapter;

	ComicsCategoryItemClickListener(ComicsCategoryActivity activity, ComicsAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
		List<Cartoon> items = this.adapter.getData();
		// A position at or past the end, such as 5 in a list of 5, opens nothing, so get is never
		// called with it.
		if (position < items.size()) {
			Cartoon cartoon = items.get(position);
			ComicsDetailActivity.launch(this.activity, cartoon);
		}
	}
}
