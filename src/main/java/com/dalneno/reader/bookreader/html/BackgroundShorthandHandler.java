/*
 * Reads a CSS background shorthand one token at a time. Colors become BackgroundColorSpans for any
 * tag, while for block-like tags a url(...) image and up to two position tokens are also gathered.
 * Once the loop ends, an image found this way is stored on the block style as a PositionInfo
 * together with its coordinates.
 */
package com.dalneno.reader.bookreader.html;

import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.PositionInfo;

final class BackgroundShorthandHandler
    implements HtmlContentHandler.AttributeHandler {

    @Override
    public final void apply(HtmlParserBase.TagState tagState,
            NameValuePair attr) {

        // Uses the same block test as BackgroundColorHandler: body, div, p or any tag name that
        // contains "h".
        boolean isBlock = tagState.tagName
            .equals("body")
            || tagState.tagName.equals("div")
            || tagState.tagName.equals("p")
            || tagState.tagName
                .indexOf("h") != -1;

        // Splitting on single spaces turns runs of spaces into empty tokens, which the loop skips.
        String[] values = attr.getValue().split(" ");
        if (values != null) {
            String image = null;
            Integer x = null;
            Integer y = null;
            for (int i = 0; i < values.length; i++) {
                String s = values[i];
                if (TextUtils.isEmpty(s))
                    continue;
                // Color is tried first, so a token that parses as a color is never treated as an
                // image or a position.
                Integer color = CssColorParser
                    .parseColor(s);
                if (color != null) {
                    BackgroundColorSpan span = new BackgroundColorSpan(
                        color);
                    if (isBlock == false) {
                        tagState.addSpan(span);
                    } else {
                        tagState.blockStyle
                            .setBackground(span);
                    }
                } else {
                    if (s.indexOf("url") != -1) {
                        if (isBlock) {
                            // For "url(a.png)" the start is 4 and the end is 9, giving "a.png";
                            // quotes inside the parentheses are kept. With no ")" the end is -1,
                            // so nothing is taken, and a later url token replaces an earlier
                            // image.
                            int imageStart = s.indexOf("(") + 1;
                            int imageEnd = s.indexOf(")");
                            if (imageStart >= 0
                                && imageStart <= imageEnd
                                && imageEnd <= s.length()) {
                                image = s.substring(
                                    imageStart,
                                    imageEnd);
                            }
                        }
                    } else {
                        // Tokens containing "repeat" are skipped. The rest fill x first, as an
                        // alignment keyword or else a length; if neither parses, x stays null and
                        // the next token tries x again, and once x is set each later token
                        // overwrites y.
                        if (s.indexOf("repeat") == -1) {
                            if (isBlock) {
                                if (x == null) {
                                    x = PositionInfo
                                        .parseAlignment(s);
                                    if (x == null) {
                                        x = tagState
                                            .parseNumber(s);
                                    }
                                } else {
                                    y = PositionInfo
                                        .parseAlignment(s);
                                    if (y == null) {
                                        y = tagState
                                            .parseNumber(s);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Without an image no position is stored. With no x both coordinates become -1, and
            // with x but no y, y becomes -3; "url(a.png) 10px" always ends with y -3 because only
            // one position token follows.
            if (!TextUtils.isEmpty(image)) {
                if (x == null) {
                    x = -1;
                    y = -1;
                } else {
                    if (y == null) {
                        y = -3;
                    }
                }
                PositionInfo ps = new PositionInfo(
                    x, y, image);

                tagState.blockStyle
                    .setTagStyle(ps);
            }
        }
    }
}
