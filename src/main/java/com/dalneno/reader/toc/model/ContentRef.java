package com.dalneno.reader.toc.model;

/**
 * Holds one href string, set once at construction and only read afterwards.
 */
public final class ContentRef {

    private String href;

    public ContentRef(String href) {
        this.href = href;
    }

    public final String getHref() {
        return href;
    }
}
