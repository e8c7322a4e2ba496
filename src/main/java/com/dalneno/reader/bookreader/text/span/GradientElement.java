/*
 * Text element that prepares four gradient drawables, one per direction, all built from the same
 * two-color array shared by every instance.
 */
package com.dalneno.reader.bookreader.text.span;

import android.graphics.drawable.GradientDrawable;

import com.dalneno.reader.bookreader.html.HtmlAttribute;

/**
 * description:渐变色
 */
@SuppressWarnings({"deprecation", "all"})
public final class GradientElement extends TextElement {
    //渐变色
    private static final int[] gradientColors = new int[]{0x40011111, 0x111111};

    private GradientDrawable rightToLeft;
    private GradientDrawable leftToRight;
    private GradientDrawable bottomToTop;
    private GradientDrawable topToBottom;

    public GradientElement(String text, String ruby, boolean vertical,
                           float fontSize, float indent, HtmlAttribute style) {
        super(text, ruby, vertical, fontSize, indent, style);
        // Each GradientDrawable runs from the first array color to the second along its
        // orientation, so rightToLeft starts the first color at the right edge.
        this.rightToLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        this.leftToRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        this.bottomToTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        this.topToBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
    }

}
