/*
 * Sets the right border color on the block style's BorderBox, parsing the value with
 * CssColorParser.parseColorOrZero.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;

final class BorderRightColorHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        BorderBox layout = tagState.blockStyle.getLayout();

        // Without a layout the declaration is dropped; blockStyle itself must be non-null or
        // getLayout throws.
        if (layout != null) {
            layout.setRightColor(CssColorParser.parseColorOrZero(attr
                .getValue()));
        }
    }

}
