package com.dalneno.reader.toc.model;

import java.util.List;

/**
 * One page: its display lines, spanning start to end; the list is stored as given, not copied.
 */
public final class Page {
    /**
     * start and end are stored as given; nothing checks that start is at most end.
     */
    private long start;
    private long end;
    private List<PageLine> items;

    public final long getStart() {
        return start;
    }

    public final void setStart(long start) {
        this.start = start;
    }

    public final long getEnd() {
        return end;
    }

    public final void setEnd(long end) {
        this.end = end;
    }

    public final List<PageLine> getItems() {
        return items;
    }

    /**
     * The list is kept by reference, so later changes to it show through getItems.
     */
    public final void setItems(List<PageLine> list) {
        this.items = list;
    }
}
