/*
 * Handles its tag by passing a new ScriptSpan to HtmlContentHandler.applySpan and adds no other
 * styling.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.span.ScriptSpan;

final class CiteTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler.applySpan(tagState,
            new ScriptSpan());

    }
}
