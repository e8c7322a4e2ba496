// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served: a frame
// around one scrolling content view. Dragging the content down while it is at its top refreshes,
// dragging it up while it is at its end loads more; the content follows the finger by half the
// distance and the listener is told when the drag passes 64dp. One refresh or load runs at a
// time, until finishRefresh/finishLoadMore; after finishLoadMoreWithNoMoreData only a refresh
// runs, and a refresh allows loading again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean busy;
    private boolean noMoreData;
    private float downY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub always uses 64dp; the library triggers at its header's or footer's height
        // instead.
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This takes effect at once here; the library's finishRefresh() keeps the header shown for
        // a short while first.
        busy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        busy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        busy = false;
        noMoreData = true;
        return this;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return startsDrag(event);
    }

    // Whether the event starts or continues a pull: down marks the start, a move past the touch
    // slop picks the direction the content can't scroll in.
    private boolean startsDrag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0 && !busy
                && content() != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !content().canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && loadMoreListener != null && !noMoreData
                    && !content().canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a down that no child took keeps the gesture here
        if (!startsDrag(event)) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        // only the direction that started the drag moves the content
        float pulled = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content().setTranslationY(0);
                int direction = dragDirection;
                dragDirection = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= triggerDistance) {
                    busy = true;
                    if (direction > 0) {
                        noMoreData = false;
                        refreshListener.onRefresh(this);
                    } else {
                        loadMoreListener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
