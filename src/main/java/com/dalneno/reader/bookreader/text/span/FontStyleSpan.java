package com.dalneno.reader.bookreader.text.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * description:字体风格(粗,斜,)
 */
public final class FontStyleSpan extends MetricAffectingSpan {

    //风格
    private final int style;

    public FontStyleSpan(int style) {
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        apply(tp, style);
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        apply(tp, style);
    }

    /**
     * BOLD is fake bold and ITALIC a -0.25 skew; any other value leaves the paint unchanged. The
     * styles cannot be combined.
     */
    private static void apply(Paint paint, int style) {
        if (style == Typeface.BOLD) {
            paint.setFakeBoldText(true);
        }
        if (style == Typeface.ITALIC) {
            paint.setTextSkewX(-0.25f);
        }
    }
}
