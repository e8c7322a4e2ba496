/*
 * Character span that draws its text in the paint's linkColor with an underline; the stored url
 * does not affect drawing.
 */
package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * description:链接样式(链接色加下划线)
 */
public final class LinkSpan extends CharacterStyle {

    private final String url;

    public LinkSpan(String url) {
        super();
        this.url = url;
    }


    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(true);
    }


}
