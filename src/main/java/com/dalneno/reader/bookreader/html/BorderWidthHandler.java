package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Applies one to four space-separated lengths as the edge widths of the
 * current box; does nothing when there is no current box.
 */
final class BorderWidthHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		BorderBox blockStyle = context.blockStyle.getLayout(); 
		// Without a current box the value is dropped; this handler never creates one.
		if (blockStyle == null) {
			return;
		}	
		
		// A double space adds an empty token, so "1px  2px" takes the three-token path.
		String tokens[] = attribute.getValue().split(" "); 
		if (tokens != null && tokens.length > 0) {
			// Edges not set by a parsed token end at 0, and all four widths are always written,
			// overwriting earlier values.
			int top = 0;
			int right = 0;
			int bottom = 0;
			int left = 0;
			// One token sets all four widths; a token parseLength rejects sets all four to 0.
			if (tokens.length == 1) {
				Integer v = context.parseLength(tokens[0]);
				if (v != null) {
					top = v;
					bottom = v;
					left = v;
					right = v;
				}
			} else if (tokens.length == 2) {
				// Two tokens: the first sets top and bottom, the second right and left; "1px 2px"
				// gives top=1, right=2, bottom=1, left=2.
				Integer v = context.parseLength(tokens[1]);
				if (v != null) {
					right = v;
					left = v;
				}
				v = context.parseLength(tokens[0]);
				if (v != null) {
					top = v;
					bottom = v;
				}
			} else if (tokens.length == 3) {
				// Three tokens: the first sets top, the second right and left, the third bottom.
				Integer v = context.parseLength(tokens[1]);
				if (v != null) {
					right = v;
					left = v;
				}
				v = context.parseLength(tokens[0]);
				if (v != null) {
					top = v;
				}
				// "1px 2px 3px" gives top=1, right=2, bottom=3 and left=2.
				v = context.parseLength(tokens[2]);
				if (v != null) {
					bottom = v;
				}
			} else if (tokens.length == 4) {
				// Four tokens give top, right, bottom and left in order, read from the fourth down.
				Integer v = context.parseLength(tokens[3]);
				if (v != null) {
					left = v;
				}	
				v = context.parseLength(tokens[2]);
				if (v != null) {
					bottom = v;
				}	
				v = context.parseLength(tokens[1]);
				if (v != null) {
					right = v;
				}	
				v = context.parseLength(tokens[0]);
				if (v != null) {
					top = v;
				}	
			}
					
			// Five or more tokens match no branch, so every width is written as 0.
			blockStyle.setTopWidth(top); 
			blockStyle.setRightWidth(right); 
			blockStyle.setBottomWidth(bottom); 
			blockStyle.setLeftWidth(left);
		}	
	}
}
