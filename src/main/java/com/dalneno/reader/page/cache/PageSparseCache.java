/*
 * Maps a long position to a PageSnapshot using LongSparseArray. A null snapshot is ignored on put,
 * and get returns null for a position never stored.
 */
package com.dalneno.reader.page.cache;

import android.util.LongSparseArray;

public final class PageSparseCache {

    private LongSparseArray<PageSnapshot> map;

    public PageSparseCache() {
        map = new LongSparseArray<PageSnapshot>();
    }

    public final void put(Long pos, PageSnapshot snapshot) {
        if (snapshot != null) {
            map.put(pos, snapshot);
        }
    }

    public final PageSnapshot get(Long pos) {
        return map.get(pos);
    }

    public final void clear() {
        map.clear();
    }

}
