/*
 * Base span that keeps an element's text, its HtmlAttribute style and two size values, plus a soft
 * reference for a drawable; the measure and draw hooks inherited from BaseMetricSpan do nothing.
 */
package com.dalneno.reader.bookreader.text.span;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dalneno.reader.bookreader.html.HtmlAttribute;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * description:基类
 */
public class ElementBase extends BaseMetricSpan {
    private static final String TAG = ElementBase.class.getSimpleName();
    protected HtmlAttribute style;
    // 全局的矩形池
    private static HashMap<String, Rect> rectCache = new HashMap<String, Rect>();
    private String text;
    private SoftReference<Drawable> drawableRef;
    // 图的高和宽
    private int width, height;

    public ElementBase(String text, float fontSize, float indent, HtmlAttribute style) {
        this.style = style;
        this.text = text;
        this.width = (int) fontSize;
        // Both sizes are truncated by the int cast, so 15.9 becomes 15.
        this.height = (int) indent;
        this.drawableRef = new SoftReference<Drawable>(null);
    }

}
