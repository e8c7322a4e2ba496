/*
 * Turns a CSS background color into a BackgroundColorSpan, putting it on the block style for
 * block-like tags and in the tag's inline span list for all other tags.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.BackgroundColorSpan;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class BackgroundColorHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        Integer color = CssColorParser
            .parseColor(attr.getValue());
        // A value that does not parse as a color adds nothing.
        if (color != null) {
            BackgroundColorSpan span = new BackgroundColorSpan(
                color
                );

            // Block-like means div, p, body or any tag name containing "h" anywhere, so "h2", "th"
            // and "html" all qualify; blockStyle must then be non-null.
            if (tagState.tagName.equals("div")
                || tagState.tagName.equals("p")
                || tagState.tagName
                    .indexOf("h") != -1
                || tagState.tagName
                    .equals("body")) {
                tagState.blockStyle
                    .setBackground(span);
            } else {
                tagState.addSpan(span);
            }

        }
    }
}
