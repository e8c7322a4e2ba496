/*
 * Character span that records a float side and changes nothing when drawn; implementing
 * UpdateLayout marks it as a span that affects layout.
 */
package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateLayout;

/**
 * description:float 的方向(0 左, 1 右)
 */
public final class FloatSpan extends CharacterStyle implements UpdateLayout {

    private int side;

    public FloatSpan(int side) {
        this.side = side;
    }


    @Override
    public final void updateDrawState(TextPaint tp) {

    }


}
