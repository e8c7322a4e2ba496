/*
 * RelativeLayout whose drawing is clipped to a rounded rectangle. The corner radius is read from
 * the roundCornerRadius attribute. Each layout pass rebuilds the clip path to the measured size,
 * and onDraw applies it when the radius is positive.
 */
package com.dalneno.reader.app.view.comics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalneno.reader.app.R;

/**
 * 指定圆角半径的RelativeLayout
 */

public class FLRoundRelativeLayout extends RelativeLayout {
    public FLRoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public FLRoundRelativeLayout(Context context){
        this(context, (AttributeSet)null);
    }

    public FLRoundRelativeLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    /**
     * 读取圆角半径属性并初始化裁剪路径
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FLRoundRelativeLayout);
        // The radius in pixels keeps the 6 px default when the attribute is unset.
        cornerRadius = a.getDimensionPixelSize(R.styleable.FLRoundRelativeLayout_roundCornerRadius,
                (int) cornerRadius);
        a.recycle();
        // ViewGroups skip onDraw by default, and without this call the clip would never be
        // applied.
        setWillNotDraw(false);
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt on every layout so the path follows size changes, in local coordinates from 0,0.
        bounds.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less draws with no clipping.
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    //圆角半径
    private float cornerRadius = 6f;
    private Path clipPath;
    private RectF bounds;


}
