package com.dalneno.reader.bookreader.html;

import android.text.style.RelativeSizeSpan;

import com.dalneno.reader.bookreader.text.span.ParserContext;

final class LargeSizeTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler
            .applySpan(tagState,
                new RelativeSizeSpan(
                    1.25f));

    }

}
