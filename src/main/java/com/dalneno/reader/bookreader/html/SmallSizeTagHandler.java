package com.dalneno.reader.bookreader.html;

import android.text.style.RelativeSizeSpan;

import com.dalneno.reader.bookreader.text.span.ParserContext;

final class SmallSizeTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler
            .applySpan(tagState,
                new RelativeSizeSpan(0.8f));

    }

}
