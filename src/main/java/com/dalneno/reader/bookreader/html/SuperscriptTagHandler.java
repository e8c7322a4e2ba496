/*
 * Raises its tag's text above the baseline by passing a new SuperscriptSpan to
 * HtmlContentHandler.applySpan.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.SuperscriptSpan;


final class SuperscriptTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler
            .applySpan(tagState,
                new SuperscriptSpan());

    }
}
