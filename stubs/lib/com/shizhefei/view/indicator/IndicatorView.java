// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: the indicator view
// that the scroll banner's layout places, its tabs side by side in equal parts, the bar drawn
// over the current one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.a.b_2;

public class IndicatorView extends LinearLayout implements i {

    private b_2 bar;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void a(b_2 bar) {
        this.bar = bar;
        invalidate();
    }

    @Override
    public void showTabs(j.b_2 adapter, int current) {
        removeAllViews();
        for (int k = 0; k < adapter.a(); k++) {
            addView(adapter.a((View) null, this), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(current);
    }

    @Override
    public void select(int position) {
        current = position;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setSelected(k == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = getChildAt(current);
        if (bar != null && tab != null) {
            bar.draw(canvas, tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        }
        super.dispatchDraw(canvas);
    }
}
