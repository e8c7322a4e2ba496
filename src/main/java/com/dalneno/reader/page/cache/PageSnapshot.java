/*
 * Holds the laid-out lines of one page with the cursor positions where layout began and ended, so
 * a cache hit can restore the cursor.
 */
package com.dalneno.reader.page.cache;

import com.dalneno.reader.toc.model.PageLine;

import java.util.List;

public final class PageSnapshot {

    public long startPos;
    public long endPos;
    public List<PageLine> pages;

    public PageSnapshot(long begin, long end, List<PageLine> data) {
        startPos = begin;
        endPos = end;
        pages = data;
    }

}
