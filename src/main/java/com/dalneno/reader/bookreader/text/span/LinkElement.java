/*
 * Text element that also keeps the link target href given at construction; all other arguments
 * pass unchanged to TextElement.
 */
package com.dalneno.reader.bookreader.text.span;

import com.dalneno.reader.bookreader.html.HtmlAttribute;

/**
 * description:超链接
 */
public final class LinkElement extends TextElement {
    private String href;

    public LinkElement(String text, String ruby, String href, boolean vertical,
                       float fontSize, float indent, HtmlAttribute style) {
        super(text, ruby, vertical, fontSize, indent, style);
        this.href = href;
    }
}
