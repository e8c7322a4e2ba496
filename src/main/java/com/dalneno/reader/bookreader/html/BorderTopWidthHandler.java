/*
 * Writes a parsed length into the top width of the block style's border box, but only when that
 * box already exists.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Sets the top width of the current box from a length value.
 */
final class BorderTopWidthHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		BorderBox blockStyle = context.blockStyle.getLayout(); 
		// Unlike BorderTopStyleHandler and BorderTopHandler, no box is created here, so a width
		// that arrives first is dropped.
		if (blockStyle != null) {
			Integer length = context.parseLength(attribute.getValue());
			// An unparseable length leaves the earlier width unchanged.
			if (length != null) {
				blockStyle.setTopWidth(length); 
			}	
		}	
	}
}
