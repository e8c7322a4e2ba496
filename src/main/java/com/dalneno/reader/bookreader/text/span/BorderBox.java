/*
 * Holds per-side border colors, widths and visibility flags for a box, with sides given top,
 * right, bottom, left as in CSS. Each width getter reports 0 while that side's flag is 0, so a
 * stored width only takes effect once its side is made visible; any nonzero flag counts as
 * visible. parseStyle turns a CSS border-style word into a small code.
 */
package com.dalneno.reader.bookreader.text.span;

import android.graphics.Color;
import android.text.TextUtils;

import com.dalneno.reader.common.util.DensityUtils;

/**
 * description:边界盒子
 */
public final class BorderBox {

    /**
     * Colors are ARGB ints as used by android.graphics.Color; every constructor starts them at
     * Color.BLACK.
     */
    private int topColor;
    private int rightColor;
    private int bottomColor;
    private int leftColor;

    /**
     * Widths are in pixels; constructors set all four to 2dp through DensityUtils.dpToPx, which
     * truncates, e.g. density 2.625 gives 5.25 and so 5px.
     */
    private int topWidth;
    private int rightWidth;
    private int bottomWidth;
    private int leftWidth;

    //程序左方,上方,下方,右方分别可不可见
    private int topVisible;
    private int rightVisible;
    private int bottomVisible;
    private int leftVisible;

    /**
     * Every side gets 0, so all sides are hidden until a visible flag is set; widths are 2dp and
     * colors are Color.BLACK.
     */
    public BorderBox() {
        // this(0) sets every visibility flag to 0, so each width getter reports 0 until a
        // set*Visible call with a nonzero value.
        this(0);
        setAllWidths(DensityUtils.dpToPx(2f));
        setAllColors(Color.BLACK);
    }

    public BorderBox(int value) {
        this(value, value, value, value);
    }

    /**
     * Two values follow the order of the four-argument constructor: value1 goes to top and
     * bottom, value2 to right and left.
     */
    public BorderBox(int value1, int value2) {
        this(value1, value2, value1, value2);
    }

    /**
     * value2 is used for both right and left.
     */
    public BorderBox(int value1, int value2, int value3) {
        this(value1, value2, value3, value2);
    }

    /**
     * Parameters run top, right, bottom, left, as in CSS. Needs DensityUtils to have a context,
     * or dpToPx fails.
     */
    public BorderBox(int topVisible, int rightVisible, int bottomVisible, int leftVisible) {
        this.topVisible = topVisible;
        this.rightVisible = rightVisible;
        this.bottomVisible = bottomVisible;
        this.leftVisible = leftVisible;
        // Widths and colors are not parameters; they are reset to the defaults here and can be
        // changed afterwards with the setters.
        setAllWidths(DensityUtils.dpToPx(2f));
        setAllColors(Color.BLACK);
    }

    public final void setAllWidths(int width) {
        this.topWidth = width;
        this.rightWidth = width;
        this.bottomWidth = width;
        this.leftWidth = width;
    }

    public final void setAllColors(int color) {
        setColors(color, color, color, color);
    }

    /**
     * Parameters run top, right, bottom, left, like the four-argument constructor.
     */
    public final void setColors(int topColor, int rightColor, int bottomColor, int leftColor) {
        this.topColor = topColor;
        this.rightColor = rightColor;
        this.bottomColor = bottomColor;
        this.leftColor = leftColor;
    }

    /**
     * Returns the stored width, or 0 when topVisible is 0; for example width 4 with flag 0 gives
     * 0, with flag 1 gives 4.
     */
    public final int getTopWidth() {
        return topVisible == 0 ? 0 : topWidth;
    }

    /**
     * Stores the width even while the side is hidden; getTopWidth reports it only after
     * setTopVisible with a nonzero value.
     */
    public final void setTopWidth(int topWidth) {
        this.topWidth = topWidth;
    }

    public final int getRightWidth() {
        return rightVisible == 0 ? 0 : rightWidth;
    }

    public final void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }

    public final int getBottomWidth() {
        return bottomVisible == 0 ? 0 : bottomWidth;
    }

    public final void setBottomWidth(int bottomWidth) {
        this.bottomWidth = bottomWidth;
    }

    public final int getLeftWidth() {
        return leftVisible == 0 ? 0 : leftWidth;
    }

    public final void setLeftWidth(int leftWidth) {
        this.leftWidth = leftWidth;
    }

    /**
     * Any nonzero value makes the top width count; 0 hides it again without losing the stored
     * width.
     */
    public final void setTopVisible(int topVisible) {
        this.topVisible = topVisible;
    }

    public final void setRightVisible(int rightVisible) {
        this.rightVisible = rightVisible;
    }

    public final void setBottomVisible(int bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public final void setLeftVisible(int leftVisible) {
        this.leftVisible = leftVisible;
    }

    public final void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public final void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public final void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public final void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    /**
     * Case-insensitive: dotted gives 1, dashed 2, solid 3; null, empty or any other word gives 0.
     */
    public static int parseStyle(String str) {
        int style = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("dotted")) {
                style = 1;
            } else if (str.equalsIgnoreCase("dashed")) {
                style = 2;
            } else if (str.equalsIgnoreCase("solid")) {
                style = 3;
            }
        }

        return style;
    }

}
