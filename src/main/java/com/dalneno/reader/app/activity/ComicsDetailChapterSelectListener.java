/*
 * Passes each chapter index chosen in a ComicsChapterView straight to openChapter on the held
 * detail activity.
 */
package com.dalneno.reader.app.activity;

import com.dalneno.reader.app.view.comics.ComicsChapterView;

final class ComicsDetailChapterSelectListener implements ComicsChapterView.OnChapterSelectedListener {
	final ComicsDetailActivity activity;

	ComicsDetailChapterSelectListener(ComicsDetailActivity act) {
		this.activity = act;
	}

	@Override
	public final void onChapterSelected(int index) {
		this.activity.openChapter(index);
	}
}
