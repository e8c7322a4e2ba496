package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.span.ParserContext;

final class ClearStyleTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler.clearStyle(tagState);

    }

}
