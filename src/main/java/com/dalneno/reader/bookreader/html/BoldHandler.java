/*
 * Adds a bold FontStyleSpan to the tag state when the attribute value equals "bold", ignoring
 * case; any other value adds nothing.
 */
package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.FontStyleSpan;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

final class BoldHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		FontStyleSpan span = null;
		String value = attribute.getValue();
		// Only that word matches, so a numeric weight such as "700", or "bolder", adds no span.
		if (value.equalsIgnoreCase("bold")) {
			span = new FontStyleSpan(Typeface.BOLD);
		} 
		if (span != null) {
			context.addSpan(span);
		}	
	}
}
