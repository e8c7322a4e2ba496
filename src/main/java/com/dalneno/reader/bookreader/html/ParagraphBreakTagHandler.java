/*
 * Delegates entirely to HtmlContentHandler.applyParagraphBreak for the current tag state and
 * creates no span itself.
 */
package com.dalneno.reader.bookreader.html;

final class ParagraphBreakTagHandler
    implements HtmlContentHandler.TagHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            HtmlContentHandler handler) {

        HtmlContentHandler
            .applyParagraphBreak(
                tagState);
    }
}
