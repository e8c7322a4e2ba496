package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Sets the bottom color of the current box from a color value.
 */
final class BorderBottomColorHandler implements AttributeHandler {

	/**
	 * Skipped without a current box; an unparseable value sets the bottom color to 0.
	 */
	@Override
	public void apply(TagState context, NameValuePair attribute) {	
		// Style handlers create the box; a color applied before one of them has run on this tag is
		// dropped.
		BorderBox blockStyle = context.blockStyle.getLayout(); 
		if (blockStyle != null) { 
			String value = attribute.getValue(); 
			blockStyle.setBottomColor(CssColorParser.parseColorOrZero(value));
		}
	}
}
