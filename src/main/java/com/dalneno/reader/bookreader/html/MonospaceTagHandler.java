package com.dalneno.reader.bookreader.html;

import android.text.style.TypefaceSpan;

import com.dalneno.reader.bookreader.text.span.ParserContext;

final class MonospaceTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler.applySpan(tagState, new TypefaceSpan("monospace"));

    }

}
