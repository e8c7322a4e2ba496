/*
 * A node of the book's table of contents, holding its id, target href, offsets and position, and
 * linked to its parent node.
 */
package com.dalneno.reader.parser.epub.content;

/**
 * 导航点Nav
 */
public final class NavPoint {

    private boolean visited;

    private String id;
    private String href;
    private Integer startOffset;
    private Integer endOffset;

    /**
     * The sort key that OrderComparator in EpubParser uses.
     */
    private int index;
    private int depth;

    private NavPoint parent;

    public NavPoint(NavPoint parent, int index) {
        this.parent = parent;
        this.index = index;
        // Depth counts from 1 at the top level: a point whose parent is top-level gets depth 2,
        // and that point's child gets depth 3.
        this.depth = parent == null ? 1 : 1 + this.parent.depth;
    }

    public final boolean isVisited() {
        return visited;
    }

    /**
     * The visited flag can only be set here; no method shown clears it.
     */
    public final void markVisited() {
        this.visited = true;
    }

    public final int getIndex() {
        return index;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(String href) {
        this.href = href;
    }

    public final void setStartOffset(Integer startOffset) {
        this.startOffset = startOffset;
    }

    public final void setEndOffset(Integer endOffset) {
        this.endOffset = endOffset;
    }
}
