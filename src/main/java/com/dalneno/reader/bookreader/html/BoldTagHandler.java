/*
 * Makes its tag bold by handing a FontStyleSpan with Typeface.BOLD to
 * HtmlContentHandler.applySpan; StrongTagHandler does the same.
 */
package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;

import com.dalneno.reader.bookreader.text.span.FontStyleSpan;

final class BoldTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler.applySpan(tagState,
            new FontStyleSpan(
                Typeface.BOLD));

    }

}
