package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Applies the parsed style value to the left edge of the current box,
 * creating the box if needed.
 */
final class BorderLeftStyleHandler implements AttributeHandler {

	/**
	 * Creates the current box when none exists, so later width and color handlers have a box to
	 * edit.
	 */
	@Override
	public void apply(TagState context, NameValuePair attribute) {
		BorderBox blockStyle = context.blockStyle.getLayout(); 
		if (blockStyle == null) {
			blockStyle = new BorderBox();
			context.blockStyle.setLayout(blockStyle);
		}	
		// The whole value goes to parseStyle unsplit; a multi-token value is not broken up.
		int value = BorderBox.parseStyle(attribute.getValue());
		// Replaces any left style set earlier on this tag; the last declaration wins, with inline
		// style after attributes.
		blockStyle.setLeftVisible(value);
	}
}
