package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.FontStyleSpan;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.TagHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.ParseContext;

/**
 * Adds a bold span only for the value "bold", in any case; every other value, such as "normal", is
 * ignored.
 */
final class BoldHandler implements TagHandler {

	@Override
	public void apply(ParseContext context, NameValuePair attribute) {
		FontStyleSpan span = null;
		String value = attribute.getValue();
		if (value.equalsIgnoreCase("bold")) {
			span = new FontStyleSpan(Typeface.BOLD);
		} 
		if (span != null) {
			context.addSpan(span);
		}	
	}
}
