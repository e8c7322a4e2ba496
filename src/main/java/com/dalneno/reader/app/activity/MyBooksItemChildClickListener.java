/*
 * Passes a tap on a child view inside a my-books list row to MyBooksActivity.openBook. It gives
 * that method the adapter and the row position, not the tapped view.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class MyBooksItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyBooksActivity activity;

    MyBooksItemChildClickListener(MyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyBooksActivity.openBook(this.activity, adapter, position);
    }
}
