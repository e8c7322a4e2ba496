/*
 * Adds an italic FontStyleSpan to the tag state when the attribute value equals "italic", ignoring
 * case; any other value adds nothing.
 */
package com.dalneno.reader.bookreader.html;

import android.graphics.Typeface;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.FontStyleSpan;
import com.dalneno.reader.bookreader.html.HtmlContentHandler.AttributeHandler;
import com.dalneno.reader.bookreader.html.HtmlParserBase.TagState;

final class ItalicHandler implements AttributeHandler {

	@Override
	public void apply(TagState context, NameValuePair attribute) {
		FontStyleSpan span = null;
		String value = attribute.getValue();
		// Only that word matches, so values such as "oblique" or "normal" add no span.
		if (value.equalsIgnoreCase("italic")) {
			span = new FontStyleSpan(Typeface.ITALIC);
		}
		if (span != null) {
			context.addSpan(span);
		}
	}
}
