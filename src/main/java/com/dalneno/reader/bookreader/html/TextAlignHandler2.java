package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.TagHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.ParseContext;

/**
 * Sets the bottom style of the current box from a color value.
 */
final class TextAlignHandler2 implements TagHandler {

	/**
	 * Skipped without a current box; an unparseable value sets the bottom style to 0.
	 */
	@Override
	public void apply(ParseContext context, NameValuePair attribute) {	
		BorderBox blockStyle = context.blockStyle.getCurrent(); 
		if (blockStyle != null) { 
			String value = attribute.getValue(); 
			blockStyle.setBottomStyle(CssColorParser.parseColorOrZero(value));
		}
	}
}
