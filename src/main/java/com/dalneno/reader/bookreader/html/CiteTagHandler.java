package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.span.ParserContext;
import com.dalneno.reader.bookreader.text.span.ScriptSpan;

final class CiteTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler.applySpan(tagState,
            new ScriptSpan());

    }
}
