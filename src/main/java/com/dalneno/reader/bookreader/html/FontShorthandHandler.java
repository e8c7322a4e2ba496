/*
 * Takes font size and line height from a font shorthand for block-like tags only, keeping just the
 * tokens that end in '%'.
 */
package com.dalneno.reader.bookreader.html;

import android.text.TextUtils;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class FontShorthandHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        String size = null;
        String height = null;

        boolean isBlock = tagState.tagName
            .equals("body")
            || tagState.tagName.equals("div")
            || tagState.tagName.equals("p")
            || tagState.tagName
                .indexOf("h") != -1;

        if (isBlock) {
            String[] values = attr.getValue()
                .split(" ");
            // The first percent token becomes the size and each later one overwrites height; for
            // example, "italic 120% 150% serif" gives size "120%" and height "150%".
            for (int i = 0; i < values.length; i++) {
                String s = values[i];
                if (!TextUtils.isEmpty(s)
                    && s.charAt(s.length() - 1) == '%') {
                    if (size != null) {
                        height = s;
                    } else {
                        size = s;
                    }
                }
            }

            // With no percent token the tag state is left untouched; with exactly one, lineHeight
            // is set to null.
            if (size != null) {
                tagState.fontSize = size;
                tagState.lineHeight = height;
            }
        }
    }
}
