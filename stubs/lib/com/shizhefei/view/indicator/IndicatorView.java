// Stand-in for the shizhefei ViewPagerIndicator library, which is not served: the indicator view
// that the scroll banner's layout places, its tabs side by side in equal parts, the bar drawn
// behind the current one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class IndicatorView extends LinearLayout implements Indicator {

    private ScrollBar scrollBar;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int k = 0; k < adapter.getCount(); k++) {
            addView(adapter.getView(k, null, this), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        current = item;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setSelected(k == item);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = getChildAt(current);
        if (scrollBar != null && tab != null) {
            View bar = scrollBar.getSlideView();
            bar.layout(0, 0, tab.getWidth(), tab.getHeight());
            canvas.save();
            canvas.translate(tab.getLeft(), tab.getTop());
            bar.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
