package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Holds a text alignment (0 left, 1 right, 2 center) but leaves the paint unchanged when drawing.
 */
public final class TextAlignSpan extends CharacterStyle {

    private int alignment = 0;

    /**
     * Any int is stored as given; values outside 0 to 2 are not rejected.
     */
    public TextAlignSpan(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {

    }

}
