// Stand-in for the shizhefei ViewPagerIndicator library, which is not served, under the names the
// scroll banner calls: a_2 is a bar of one solid colour, over the whole current tab.
package com.shizhefei.view.indicator.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class a_2 implements b_2 {

    private final Paint paint = new Paint();

    public a_2(Context context, b_2.a_2 gravity) {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
