/*
 * Renders its tag in italics: a FontStyleSpan with Typeface.ITALIC goes to
 * HtmlContentHandler.applySpan, the same span ItalicTagHandler applies.
 */
package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;

import com.dalneno.reader.bookreader.text.span.FontStyleSpan;

final class EmphasisTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler.applySpan(tagState,
            new FontStyleSpan(
                Typeface.ITALIC));

    }

}
