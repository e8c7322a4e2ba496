/*
 * Applies a CSS border-left value to the current block. Each space-separated token is tried first
 * as a color, then as a length, and otherwise as a border style. The block's BorderBox is created
 * on first use. Width and color are set only when some token supplied them, while the style is set
 * on each call and stays 0 when no token reached parseStyle.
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
 * to the left edge of the current box, creating the box if needed.
 */
final class BorderLeftHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		Integer width = null;
		int style = 0;
		Integer color = null;			

		String value = attribute.getValue();
		// Splitting on single spaces leaves empty tokens where spaces repeat, which the isEmpty
		// check skips: "1px  solid" gives "1px", "", "solid".
		String tokens[] = value.split(" "); 
		if (tokens != null) {
			for (int i = 0; i < tokens.length; i++) {
				String token = tokens[i];
    			if (!TextUtils.isEmpty(token)) {
    				Integer result = CssColorParser.parseColor(token);
        			if (result != null) {
        				color = result;
        			} else {
        				result = context.parseLength(token);
        				if (result != null) {
        					width = result;
        				} else {
        					// Any token that is neither a color nor a length lands here, so an
        					// unknown word also replaces the style; a later token wins over an
        					// earlier one of the same kind.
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
				blockStyle.setLeftWidth(width);
			}
			if (color != null) {
				blockStyle.setLeftColor(color);
			}
			blockStyle.setLeftVisible(style);
		}
	}
}
