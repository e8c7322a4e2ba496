/*
 * Parses a shorthand top-border value by sorting each token into a color, a width or a style. It
 * then writes what it found onto the top edge of the block style's border box, creating the box
 * when none exists.
 */
package com.dalneno.reader.bookreader.html;

import android.text.TextUtils;
import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Reads color, width and style tokens from a border value and applies them
 * to the top edge of the current box, creating the box if needed.
 */
final class BorderTopHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		// Width and color stay null unless a token supplies them, so a missing one leaves the
		// box's value as it was; style starts at 0.
		Integer width = null;
		int style = 0;
		Integer color = null;			

		String value = attribute.getValue();
		String tokens[] = value.split(" "); 
		if (tokens != null) {
			for (int i = 0; i < tokens.length; i++) {
				String token = tokens[i];
    			// Skips the empty tokens that repeated spaces produce.
    			if (!TextUtils.isEmpty(token)) {
    				// Each token is tried as a color first, then as a length, and anything else is
    				// parsed as a style; when a kind repeats, the last token of that kind wins.
    				Integer result = CssColorParser.parseColor(token);
        			if (result != null) {
        				color = result;
        			} else {
        				result = context.parseLength(token);
        				if (result != null) {
        					width = result;
        				} else {
        					style = BorderBox.parseStyle(token);
        				}	
        			}
    			}
			}
			
			BorderBox blockStyle = context.blockStyle.getLayout(); 
			if (blockStyle == null) {
				blockStyle = new BorderBox();
				context.blockStyle.setLayout(blockStyle);
			}	
			
			if (width != null) {
				blockStyle.setTopWidth(width);
			}
			if (color != null) {
				blockStyle.setTopColor(color);
			}
			// Always written, so "1px red" sets the top style to 0.
			blockStyle.setTopVisible(style);
		}
	}
}
