package com.dalneno.reader.toc.model;

/**
 * Holds one display line of a page, set once at construction and only read afterwards.
 */
public final class PageLine {

    /**
     * Not final, but no method reassigns it.
     */
    private String text;

    public PageLine(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
