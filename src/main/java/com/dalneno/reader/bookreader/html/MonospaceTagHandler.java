/*
 * Switches its tag to the monospace font family by passing a TypefaceSpan("monospace") to
 * HtmlContentHandler.applySpan.
 */
package com.dalneno.reader.bookreader.html;

import android.text.style.TypefaceSpan;


final class MonospaceTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler.applySpan(tagState, new TypefaceSpan("monospace"));

    }

}
