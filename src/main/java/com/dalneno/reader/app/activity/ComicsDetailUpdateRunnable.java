/*
 * Hands a list to ComicsDetailActivity.showChapters on whichever thread runs it, reaching the
 * activity through the owning data callback's field.
 */
package com.dalneno.reader.app.activity;

import java.util.List;

final class ComicsDetailUpdateRunnable implements Runnable {
    final ComicsDetailDataCallback owner;
    final List items;

    ComicsDetailUpdateRunnable(ComicsDetailDataCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        ComicsDetailActivity.showChapters(this.owner.activity, this.items);
    }
}
