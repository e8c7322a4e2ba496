package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.IdSpan;

final class FloatHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        IdSpan span = null;

        if (attr.getValue().equalsIgnoreCase("left")) {
            span = new IdSpan(0);
        } else if (attr.getValue().equalsIgnoreCase(
            "right")) {
            span = new IdSpan(1);
        }

        tagState.blockStyle.setRenderer(span);

        if (span != null) {
            tagState.addSpan(span);
        }

    }

}
