package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.TagHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.ParseContext;

/**
 * Applies the parsed style value to the right edge of the current box,
 * creating the box if needed.
 */
final class LineHeightHandler implements TagHandler {

	/**
	 * Creates the current box when none exists, so later width and color handlers have a box to
	 * edit.
	 */
	@Override
	public void apply(ParseContext context, NameValuePair attribute) {
		BorderBox blockStyle = context.blockStyle.getCurrent(); 
		if (blockStyle == null) {
			blockStyle = new BorderBox();
			context.blockStyle.setCurrent(blockStyle);
		}	
		// The whole value goes to parseStyle unsplit; a multi-token value is not broken up.
		int value = BorderBox.parseStyle(attribute.getValue());
		blockStyle.setRightVisible(value);
	}
}
