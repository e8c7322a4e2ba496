/*
 * Wraps a PageSparseCache of PageSnapshots keyed by cursor position; PageController keeps one for
 * forward paging and one for backward paging.
 */
package com.dalneno.reader.page.cache;

public final class ChapterCache {

    private PageSparseCache cache;

    public ChapterCache() {
        cache = new PageSparseCache();
    }

    public final void put(long begin, PageSnapshot value) {
        cache.put(begin, value);
    }

    public final PageSnapshot get(long begin) {
        return cache.get(begin);
    }

    public final void clear() {
        cache.clear();
    }
}
