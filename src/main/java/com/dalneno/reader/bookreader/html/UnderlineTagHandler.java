/*
 * Underlines its tag's text by passing a new UnderlineSpan to HtmlContentHandler.applySpan and
 * adds no other styling.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.UnderlineSpan;


final class UnderlineTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler
            .applySpan(tagState,
                new UnderlineSpan());

    }
}
