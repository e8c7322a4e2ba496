package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Holds an indent amount but leaves the paint unchanged when drawing.
 */
public final class IndentSpan extends CharacterStyle {

    private int indent = 0;

    public IndentSpan(int indent) {
        this.indent = indent;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {

    }

}
