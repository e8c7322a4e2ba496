/*
 * Draws a ring of dots whose sizes pulse in turn, as a looping loading indicator set up from XML
 * attributes. Attaching to a window starts a repeating ValueAnimator. Its
 * LoadingViewUpdateListener writes the current value into progress and invalidates the view.
 * onDraw turns progress into a radius for each dot, with each dot lagging its neighbour by
 * 0.8/dotCount. Measuring fixes the centre and ring radius, and the first draw works out the dot
 * positions; detaching cancels and drops the animator.
 */
package com.dalneno.reader.app.view.PageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalneno.reader.app.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {

    private int color = Color.RED;
    private int dotCount = 8;//8个点
    private int duration = 1000;
    private int dotSize;

    private String label;
    /**
     * Holds one {x, y} pair per dot; -1 marks a position that onDraw has not yet computed.
     */
    private List<int[]> dotPositions = new ArrayList<int[]>();
    private int radius;
    private int centerX;
    private int centerY;
    private ValueAnimator animator;
    private TextPaint paint;

    /**
     * Written by LoadingViewUpdateListener and runs from 1 down to 0.2 in each animation cycle;
     * lastProgress holds the value used at the last redraw.
     */
    float progress ;
    float lastProgress;
    double redrawThreshold = 0.05f;

    public LoadingView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * 从xml中获取属性配置参数
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PagingLoadingView,
                defStyle, 0);
        label = a.getString(R.styleable.PagingLoadingView_loadingLabel);
        // Falls back to blue when the attribute is absent, replacing the red field default.
        color = a.getColor(R.styleable.PagingLoadingView_loadingColor, Color.BLUE);
        dotCount = a.getInteger(R.styleable.PagingLoadingView_loadingDotCount,8);
        // The dot size attribute is read as a dp count (10 by default) and converted to pixels.
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,a.getInteger(R.styleable.PagingLoadingView_loadingDotSize,10),getContext().getResources().getDisplayMetrics());
        // The list length must match dotCount, since onDraw indexes it from 0 to dotCount - 1.
        for (int i = 0; i < dotCount; i++) {
            dotPositions.add(new int[] {-1,-1});
        }
        duration = a.getInteger(R.styleable.PagingLoadingView_loadingDuration,1000);
        a.recycle();
        
        // Set up a default TextPaint object
        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(color);
        // Keeps the redraw step below the 0.8/dotCount gap between neighbouring dots. For example,
        // 8 dots give min(0.09, 0.05) = 0.05 and 20 dots give 0.03.
        redrawThreshold = Math.min(0.8f/dotCount - 0.01f, 0.05f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0 ; i < dotCount; i ++) {
            int[] dotLocation = dotPositions.get(i);
            if (dotLocation[0] == -1 || dotLocation[1] == -1) {
                // Dot i sits at angle 2π·i/dotCount on the ring, and y is subtracted because
                // screen y grows downward. The result is kept for every later draw.
                dotLocation[0] = (int) (centerX + radius * Math.cos(2 * Math.PI / dotCount * i));
                dotLocation[1] = (int) (centerY - radius * Math.sin(2 * Math.PI / dotCount * i));
            }
            float x = dotLocation[0];
            float y = dotLocation[1];
            float r = dotSize / 2;
            // Gives the phase of dot i as progress minus its lag. Values at or below 0.2 wrap up
            // by 0.8, values above 1 wrap down, and anything at or below 0.5 is held at 0.5, so
            // the radius runs from half to full r. With 8 dots and progress 0.5, dot 4 gets 0.1 →
            // 0.9 and dot 2 gets 0.3 → 0.5.
            double changeConst = progress - (double) (0.8f/dotCount) * i;
            if (changeConst -0.2f < 1E-6f) changeConst += 0.8f;
            if (changeConst -1 > 1E-6f) changeConst -= 0.8f;
            if (changeConst -0.5 < 1E-6f) changeConst = 0.5;
            canvas.drawCircle(x,y, (float) changeConst * r, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Reports a square using the larger of the two spec sizes.
        int size = Math.max(widthSpecSize, heightSpecSize);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));


        int measuredWidth = size - paddingLeft - paddingRight;
        int measuredHeight = size - paddingTop - paddingBottom;

        // Centre and ring radius use the area inside the padding, and the radius leaves half a dot
        // plus 4 px. For example, size 100 with no padding and dotSize 20 gives centre (50, 50)
        // and radius (100 - 20) / 2 - 4 = 36.
        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        radius = (measuredWidth - dotSize) / 2 -4;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach; it counts from 1 down to 0.2 linearly and
        // repeats forever at the configured duration.
        animator = ValueAnimator.ofFloat(1F,0.2f);
        animator.addUpdateListener(new LoadingViewUpdateListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Removing the listener and nulling the field drop the animator's hold on this view
            // and stop invalidations after detach.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
}
