/*
 * Maps text-align values, ignoring case, to a TextAlignSpan code ("left" is 0, "right" is 1 and
 * "center" is 2) and adds that span to the tag's inline spans.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.TextAlignSpan;

final class TextAlignHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        TextAlignSpan span = null;

        if (attr.getValue().equalsIgnoreCase("left")) {
            span = new TextAlignSpan(
                0);
        } else if (attr.getValue().equalsIgnoreCase(
            "right")) {
            span = new TextAlignSpan(
                1);
        } else if (attr.getValue().equalsIgnoreCase(
            "center")) {
            span = new TextAlignSpan(
                2);
        }

        // Any other value, such as "justify", adds no span and changes nothing.
        if (span != null) {
            tagState.addSpan(span);
        }
    }
}
