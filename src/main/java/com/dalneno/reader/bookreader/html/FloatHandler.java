/*
 * Maps a float value to a FloatSpan, ignoring case: "left" to 0 and "right" to 1.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.FloatSpan;

final class FloatHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        FloatSpan span = null;

        if (attr.getValue().equalsIgnoreCase("left")) {
            span = new FloatSpan(0);
        } else if (attr.getValue().equalsIgnoreCase(
            "right")) {
            span = new FloatSpan(1);
        }

        // Any other value, such as "none", passes null to setFloatSpan; blockStyle must be
        // non-null in every case.
        tagState.blockStyle.setFloatSpan(span);

        // Only a left or right float is also recorded in the inline span list.
        if (span != null) {
            tagState.addSpan(span);
        }

    }

}
