/*
 * Holds a width, a height, an alignment string and an attached element.
 */
package com.dalneno.reader.bookreader.text.span;

/**
 * description:位置信息
 */
public final class PositionInfo {
    private String alignment;
    private int width, height;
    private ElementBase element;

    /**
     * Maps horizontal and vertical words onto shared codes: left and top give -1, right and bottom
     * give -2, center gives -3; null or any other string, matched case-sensitively, gives
     * Integer.MIN_VALUE.
     */
    public static Integer parseAlignment(String align) {
        if ("left".equals(align)) {
            return -1;
        } else if ("right".equals(align)) {
            return -2;
        } else if ("top".equals(align)) {
            return -1;
        } else if ("bottom".equals(align)) {
            return -2;
        } else if ("center".equals(align)) {
            return -3;
        }

        return Integer.MIN_VALUE;
    }

    public PositionInfo(int width, int height, String align) {
        this.width = width;
        this.height = height;
        this.alignment = align;
    }

    public final String getAlignment() {
        return this.alignment;
    }

    public final void setElement(ElementBase element) {
        this.element = element;
    }
}
