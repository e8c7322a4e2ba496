/*
 * Abstract MetricAffectingSpan whose measure and draw hooks do nothing, so subclasses change the
 * paint only by overriding them.
 */
package com.dalneno.reader.bookreader.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * description:主基类
 */
public abstract class BaseMetricSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint tp) {
    }

    @Override
    public void updateDrawState(TextPaint p) {
    }

}
