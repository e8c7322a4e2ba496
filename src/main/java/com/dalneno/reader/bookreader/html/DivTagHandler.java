/*
 * Delegates to HtmlContentHandler.applyDiv and, unlike the span tag handlers here, passes the
 * content handler along too.
 */
package com.dalneno.reader.bookreader.html;

final class DivTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {
        HtmlContentHandler.applyDiv(tagState,
            handler);
    }

}
