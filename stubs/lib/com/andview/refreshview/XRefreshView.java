// Stand-in for XRefreshView (com.andview.refreshview), which is not served: a frame around one
// scrolling content view with a custom header above it and a custom footer below it. Dragging the
// content down while it is at its top pulls the header in, dragging it up at its end pulls the
// footer in; the content follows the finger by half the distance, and the header or footer hears
// when the pull passes 64dp. Released past that, the listener is asked to refresh or to load more,
// and the header or footer stays in until stopRefresh or stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.util.ViewUtils;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        /** Pulled down at the top and released. */
        void onRefresh();

        /** Pulled up at the end and released. */
        void onLoadMore();
    }

    private final int touchSlop;
    private final float triggerDistance;
    private XRefreshViewListener listener;
    private View headerView;
    private View footerView;
    /** 1 while refreshing, -1 while loading more. */
    private int busy;
    private float downY;
    private int dragDirection;
    private boolean ready;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** The header: a view that is an IHeaderCallBack. */
    public void setCustomHeaderView(View header) {
        ViewUtils.removeFromParent(headerView);
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ((IHeaderCallBack) header).hide();
    }

    /** The footer: a view that is an IFooterCallBack. */
    public void setCustomFooterView(View footer) {
        ViewUtils.removeFromParent(footerView);
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ((IFooterCallBack) footer).show(false);
    }

    /** The refresh has ended: the header goes. */
    public void stopRefresh() {
        if (busy > 0) {
            ((IHeaderCallBack) headerView).onStateFinish();
            settle();
        }
    }

    /** The load has ended: the footer goes. */
    public void stopLoadMore() {
        if (busy < 0) {
            ((IFooterCallBack) footerView).onStateFinish(true);
            settle();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    // Everything back in place, the header and footer out of sight.
    private void settle() {
        busy = 0;
        offset(0);
        if (headerView != null) {
            ((IHeaderCallBack) headerView).hide();
        }
        if (footerView != null) {
            ((IFooterCallBack) footerView).show(false);
        }
    }

    // The content moved by dy, the header or footer just beside it.
    private void offset(float dy) {
        content().setTranslationY(dy);
        if (headerView != null) {
            headerView.setTranslationY(dy - headerView.getHeight());
        }
        if (footerView != null) {
            footerView.setTranslationY(dy + footerView.getHeight());
        }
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
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0 && busy == 0
                && listener != null && content() != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && headerView != null && !content().canScrollVertically(-1)) {
                dragDirection = 1;
                ready = false;
                ((IHeaderCallBack) headerView).show();
                ((IHeaderCallBack) headerView).onStateNormal();
            } else if (dy < -touchSlop && footerView != null && !content().canScrollVertically(1)) {
                dragDirection = -1;
                ready = false;
                ((IFooterCallBack) footerView).show(true);
                ((IFooterCallBack) footerView).onStateReady();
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
        float pulled = (dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset(pulled);
                boolean past = Math.abs(pulled) >= triggerDistance;
                if (past != ready) {
                    ready = past;
                    if (dragDirection > 0 && ready) {
                        ((IHeaderCallBack) headerView).onStateReady();
                    } else if (dragDirection > 0) {
                        ((IHeaderCallBack) headerView).onStateNormal();
                    } else if (ready) {
                        ((IFooterCallBack) footerView).onReleaseToLoadMore();
                    } else {
                        ((IFooterCallBack) footerView).onStateReady();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                if (event.getActionMasked() != MotionEvent.ACTION_UP || !ready) {
                    settle();
                } else if (direction > 0) {
                    busy = 1;
                    offset(headerView.getHeight());
                    ((IHeaderCallBack) headerView).onStateRefreshing();
                    listener.onRefresh();
                } else {
                    busy = -1;
                    offset(-footerView.getHeight());
                    ((IFooterCallBack) footerView).onStateRefreshing();
                                listener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
