package com.dalneno.reader.bookreader.html;

import android.text.style.SubscriptSpan;

import com.dalneno.reader.bookreader.text.span.ParserContext;

final class SubscriptTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler
            .applySpan(tagState,
                new SubscriptSpan());

    }
}
