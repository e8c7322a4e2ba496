/*
 * Span element for a piece of text with its ruby string, a direction flag and four pixel bounds
 * that are set later through the setters.
 */
package com.dalneno.reader.bookreader.text.span;

import android.graphics.Paint;

import com.dalneno.reader.bookreader.html.HtmlAttribute;

/**
 * description:文本元素
 */
@SuppressWarnings("all")
public class TextElement extends ElementBase {
    private static final String TAG = TextElement.class.getSimpleName();

    protected final int index;
    private float ratio;
    private boolean vertical;

    private String text;
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    private int left;
    private int top;
    private int right;
    private int bottom;

    public TextElement(String text, String ruby, boolean vertical,
                       float fontSize, float indent, HtmlAttribute style) {
        // The byte argument only selects the private constructor.
        this(text, ruby, vertical, fontSize, indent, style, (byte) 0);
    }

    private TextElement(String text, String ruby, boolean vertical,
                        float fontSize, float indent, HtmlAttribute style, byte b) {
        // ElementBase keeps text, while this class's own text field holds the ruby string.
        super(text, fontSize, indent, style);
        this.vertical = vertical;
        // index is final and is always 0 for instances made here.
        this.index = 0;
        this.style = style;
        this.text = ruby;
        // Bounds start at zero and ratio at -1.0f; the setters below take any value without
        // checks.
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        this.ratio = -1.0f;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(int left) {
        this.left = left;
    }
}
