/*
 * Draws text one character per square cell, laying the columns from the right edge leftwards.
 * columns() is the single place that breaks the text: at each line break and every rows
 * characters, where rows is how many cells fit the height. onMeasure asks for the height of the
 * longest unbroken line, then takes as its width as many cells as there are columns at the height
 * it got, and onDraw walks the same columns.
 */
package com.thl.reader.selectshare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.thl.reader.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排文字: the text in columns read top to bottom, the first column on the right. A line break
 * starts a new column, and a column full to the view's height goes on in the next one.
 */
public final class TextViewVertical extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DensityUtil.dip2px(context, 15));
    }

    public void setVerticalText(String text) {
        this.text = text == null ? "" : text;
        // The size depends on the text, so layout is redone; the colour setter only redraws.
        requestLayout();
        invalidate();
    }

    public void setVerticalTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setVerticalTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /** One character's square, with a little room around it. */
    private float cell() {
        return paint.getTextSize() * 1.3f;
    }

    private int rows(int height) {
        // At least one row: height 400 with cell 39 gives 10. With zero, columns() would never
        // shorten a line and would loop forever.
        return Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / cell()));
    }

    private List<String> columns(int rows) {
        List<String> columns = new ArrayList<>();
        if (text.isEmpty()) {
            return columns;
        }
        // split drops trailing empty strings, while a blank line inside the text still yields one
        // empty column through the do-while.
        for (String line : text.split("\n")) {
            do {
                int end = Math.min(rows, line.length());
                columns.add(line.substring(0, end));
                line = line.substring(end);
            } while (!line.isEmpty());
        }
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int longest = 0;
        // Integer.MAX_VALUE rows leaves each line whole, so this finds the longest line's length.
        for (String line : columns(Integer.MAX_VALUE)) {
            longest = Math.max(longest, line.length());
        }
        int height = resolveSize((int) Math.ceil(longest * cell()) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = (int) Math.ceil(columns(rows(height)).size() * cell()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline that centres a character in its square.
        float baseline = (cell - metrics.ascent - metrics.descent) / 2;
        // The first column's left edge, one cell in from the right padding.
        float x = getWidth() - getPaddingRight() - cell;
        for (String column : columns(rows(getHeight()))) {
            float y = getPaddingTop();
            for (int i = 0; i < column.length(); i++) {
                String ch = column.substring(i, i + 1);
                canvas.drawText(ch, x + (cell - paint.measureText(ch)) / 2, y + baseline, paint);
                y += cell;
            }
            x -= cell;
        }
    }
}
