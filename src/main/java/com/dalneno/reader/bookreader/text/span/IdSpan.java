package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateLayout;

/**
 * description:ID的标签
 */
public final class IdSpan extends CharacterStyle implements UpdateLayout {

    /**
     * Implements UpdateLayout, so changing this span makes the text layout rebuild; drawing is
     * left unchanged.
     */
    private int spanId;

    public IdSpan(int spanId) {
        this.spanId = spanId;
    }


    @Override
    public final void updateDrawState(TextPaint tp) {

    }


}
