/*
 * Lowers its tag's text below the baseline by passing a new SubscriptSpan to
 * HtmlContentHandler.applySpan.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.SubscriptSpan;


final class SubscriptTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler
            .applySpan(tagState,
                new SubscriptSpan());

    }
}
