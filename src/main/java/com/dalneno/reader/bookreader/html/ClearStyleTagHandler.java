/*
 * Delegates entirely to HtmlContentHandler.clearStyle for the current tag state and creates no
 * span itself.
 */
package com.dalneno.reader.bookreader.html;

final class ClearStyleTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler.clearStyle(tagState);

    }

}
