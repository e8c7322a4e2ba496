/*
 * Main-thread task that replaces the data of the header view's category adapter with the list
 * captured at construction.
 */
package com.dalneno.reader.app.view.comics;

import java.util.List;

final class SetHeaderDataRunnable
        implements Runnable {

    final HeaderDataCallback callback;
    final List data;

    SetHeaderDataRunnable(HeaderDataCallback headerDataCallback, List list) {
        callback = headerDataCallback;
        data = list;
    }

    @Override
    public final void run() {
        callback.headerView.categoryAdapter.setNewData(data);
    }
}
