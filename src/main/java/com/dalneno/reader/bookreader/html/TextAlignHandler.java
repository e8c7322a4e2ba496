package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.IndentSpan;

final class TextAlignHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        IndentSpan span = null;

        if (attr.getValue().equalsIgnoreCase("left")) {
            span = new IndentSpan(
                0);
        } else if (attr.getValue().equalsIgnoreCase(
            "right")) {
            span = new IndentSpan(
                1);
        } else if (attr.getValue().equalsIgnoreCase(
            "center")) {
            span = new IndentSpan(
                2);
        }

        if (span != null) {
            tagState.addSpan(span);
        }
    }
}
