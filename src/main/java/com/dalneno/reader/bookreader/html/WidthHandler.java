/*
 * Passes a parsed length to the block style's addWidth; with percentBase 400, "50%" passes 200.
 * Unparseable values pass nothing, but blockStyle must be non-null whenever a value does parse.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class WidthHandler implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {
    	 
        Integer value = tagState.parseNumber(attr.getValue());
        if (value != null) {
			tagState.blockStyle.addWidth(value.intValue());
        }
    }

}
