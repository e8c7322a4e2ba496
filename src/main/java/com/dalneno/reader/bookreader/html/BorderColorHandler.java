package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Applies one to four space-separated colors as the edge colors of the
 * current box; does nothing when there is no current box.
 */
final class BorderColorHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		BorderBox blockStyle = context.blockStyle.getLayout(); 
		// Without a current box the value is dropped; this handler never creates one.
		if (blockStyle == null) {
			return;
		}	
		
		// Unparseable tokens become 0 through parseColorOrZero; five or more tokens change
		// nothing.
		String tokens[] = attribute.getValue().split(" ");
		// A double space adds an empty token: "red  blue" splits into "red", "" and "blue" and
		// takes the three-token path.
		if (tokens != null && tokens.length > 0) {
			// One token sets every edge to the same color.
			if (tokens.length == 1) {
				blockStyle.setAllColors(
						CssColorParser.parseColorOrZero(
								tokens[0]));	
			} else if (tokens.length == 2) {
				// Two tokens: the first applies to the first and third slots, the second to the
				// second and fourth.
				int top = CssColorParser.parseColorOrZero(tokens[0]);
				int bottom = CssColorParser.parseColorOrZero(tokens[1]);
				blockStyle.setColors(top, bottom, top, bottom);
			} else if (tokens.length == 3) {
				// Three tokens: the second color fills both the second and fourth slots of
				// setColors.
				int top = CssColorParser.parseColorOrZero(tokens[0]);
				int bottom = CssColorParser.parseColorOrZero(tokens[1]);
				int left = CssColorParser.parseColorOrZero(tokens[2]);
				blockStyle.setColors(top, bottom, left, bottom);
			} else if (tokens.length == 4) {
				int top = CssColorParser.parseColorOrZero(tokens[0]);
				int right = CssColorParser.parseColorOrZero(tokens[1]);
				int bottom = CssColorParser.parseColorOrZero(tokens[2]);
				int left = CssColorParser.parseColorOrZero(tokens[3]);
				// Four tokens pass straight through in order, one per setColors slot.
				blockStyle.setColors(top, right, bottom, left);
			}	
		} 
	}
}
