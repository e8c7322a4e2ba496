/*
 * Turns the value into a RelativeSizeSpan with HtmlContentHandler.parseRelativeSize and adds it to
 * the tag's inline spans; a null result adds nothing.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.RelativeSizeSpan;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class FontSizeHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        RelativeSizeSpan span = HtmlContentHandler
            .parseRelativeSize(
                attr.getValue());

        if (span != null) {
            tagState.addSpan(span);
        }
    }
}
