/*
 * Stores the declaration value unchanged in tagState.fontName, so a later font-name declaration on
 * the same tag overwrites it.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class FontNameHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        tagState.fontName = attr.getValue();

    }

}
