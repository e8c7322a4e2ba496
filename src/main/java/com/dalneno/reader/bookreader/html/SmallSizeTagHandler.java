/*
 * Shrinks its tag's text to 0.8 times the surrounding size with a RelativeSizeSpan passed to
 * HtmlContentHandler.applySpan.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.RelativeSizeSpan;


final class SmallSizeTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler
            .applySpan(tagState,
                new RelativeSizeSpan(0.8f));

    }

}
