/*
 * Stores the declaration value unparsed in tagState.fontVariant, so the last font-variant
 * declaration seen on a tag wins.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class FontVariantHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        tagState.fontVariant = attr.getValue();

    }

}
