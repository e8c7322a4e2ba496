/*
 * Parses a shorthand of one to four values with parseNumber and passes the results to the block
 * style's addWidth, addHeight, addMargin and addPadding.
 */
package com.dalneno.reader.bookreader.html;

import com.dalneno.reader.bookreader.text.html.model.NameValuePair;

final class MarginHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {
        // Because the split is on single spaces, doubled spaces yield empty tokens; parseNumber
        // rejects them, but they still count toward the number of values.
        String[] values = attr.getValue().split(" ");
        if (values != null && values.length > 0) {
            // A value that fails to parse leaves its slots at 0. With five or more values all four
            // stay 0, yet all four calls still run.
            int margin = 0;
            int padding = 0;
            int width = 0;
            int height = 0;
            if (values.length == 1) {
                Integer m = tagState.parseNumber(values[0]);
                if (m != null) {
                    margin = padding = width = height =  m;
                }
            } else if (values.length == 2) {
                Integer m = tagState.parseNumber(values[1]);
                if (m != null) {
                    padding = width = m;
                }
                m = tagState.parseNumber(values[0]);
                if (m != null) {
                    margin = height = m;
                }
            } else if (values.length == 3) {
                Integer m = tagState.parseNumber(values[1]);
                if (m != null) {
                    padding = width = m;
                }
                m = tagState.parseNumber(values[0]);
                if (m != null) {
                    margin = m;
                }
                m = tagState.parseNumber(values[2]);
                if (m != null) {
                    height =  m;
                }
            } else if (values.length == 4) {
                Integer m = tagState.parseNumber(values[3]);
                if (m != null) {
                    width = m;
                }
                m = tagState.parseNumber(values[0]);
                if (m != null) {
                    margin = m;
                }
                m = tagState.parseNumber(values[1]);
                if (m != null) {
                    padding = m;
                }
                m = tagState.parseNumber(values[2]);
                if (m != null) {
                    height = m;
                }
            }
            // The local slots feed the calls as follows: width goes to addWidth, padding to
            // addHeight, margin to addMargin and height to addPadding. For example, "10px 20px"
            // sets margin and height to 10 and padding and width to 20, giving addWidth(20),
            // addHeight(20), addMargin(10) and addPadding(10); blockStyle must be non-null.
            tagState.blockStyle.addWidth(width);
            tagState.blockStyle.addHeight(padding);
            tagState.blockStyle.addMargin(margin);
            tagState.blockStyle.addPadding(height);
        }
    }

}
