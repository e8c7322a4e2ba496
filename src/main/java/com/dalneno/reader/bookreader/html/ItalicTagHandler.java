package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;

import com.dalneno.reader.bookreader.text.span.FontStyleSpan;
import com.dalneno.reader.bookreader.text.span.ParserContext;

final class ItalicTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        ParserContext parserContext = handler.parserContext;

        HtmlContentHandler.applySpan(tagState,
            new FontStyleSpan(
                Typeface.ITALIC));

    }

}
