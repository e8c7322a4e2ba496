/*
 * Builds a new border box from the style keywords in the value and sets it as the block style's
 * layout. Widths and colors held by a box set earlier are not carried over to the new one.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

/**
 * Replaces the current box with one built from one to four
 * space-separated style values.
 */
final class BorderStyleHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		// Splitting on single spaces keeps empty tokens, so "solid  dashed" with two spaces counts
		// as three tokens.
		String tokens[] = attribute.getValue().split(" ");
		if (tokens != null && tokens.length > 0) {
			// Stays null with five or more tokens, and that null is then passed to setLayout.
			BorderBox blockStyle = null;
			if (tokens.length == 1) {
				blockStyle = new BorderBox(
						BorderBox.parseStyle(tokens[0]));	
			} else if (tokens.length == 2) {
				blockStyle = new BorderBox(
						BorderBox.parseStyle(tokens[0]), 
						BorderBox.parseStyle(tokens[1]));	
			} else if (tokens.length == 3) {
				blockStyle = new BorderBox(
						BorderBox.parseStyle(tokens[0]), 
						BorderBox.parseStyle(tokens[1]),
						BorderBox.parseStyle(tokens[2]));	
			} else if (tokens.length == 4) {
				blockStyle = new BorderBox(
						BorderBox.parseStyle(tokens[0]), 
						BorderBox.parseStyle(tokens[1]),
						BorderBox.parseStyle(tokens[2]),
						BorderBox.parseStyle(tokens[3]));	
			}	
		
			// Runs for every token count, so the box is set even when one or more tokens are not
			// valid styles.
			context.blockStyle.setLayout(blockStyle);
		} 
	}
}
