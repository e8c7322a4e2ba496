/*
 * Shrinks text to 80% and slants it; for example 20px becomes 16px.
 */
package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * description:缩小字号并倾斜文字
 */
public final class ScriptSpan extends MetricAffectingSpan {
    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * 0.80f);
        tp.setTextSkewX(-0.25f);
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        // Same changes as when drawing, so measured widths match what is drawn.
        tp.setTextSize(tp.getTextSize() * 0.80f);
        tp.setTextSkewX(-0.25f);
    }
}
