/*
 * Header for XRefreshView on the comic reading screen that prompts pulling for the previous
 * chapter. The library drives it through states: normal returns the arrow with a pull hint, and
 * ready flips the arrow with a release hint. Refreshing swaps the arrow for a progress bar, and
 * finish hides both with a loaded hint. Both arrow animations are built once in initView and
 * reused.
 */
package com.dalneno.reader.app.view.comics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.dalneno.reader.app.R;

/**
 * 漫画阅读界面刷新RefreshView头部
 */
public class ComicsReadRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    public ComicsReadRefreshViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public ComicsReadRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Inflating with this view as root returns the view itself, so container refers to the
        // header.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.comics_read_refresh_view_header, this);
        arrowView = findViewById(R.id.xrefreshview_header_arrow);
        hintView = findViewById(R.id.xrefreshview_header_hint_textview);
        progressBar = findViewById(R.id.xrefreshview_header_progressbar);

        // Turns the arrow half a turn about its centre over 180 ms, and fillAfter holds the end
        // pose.
        flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(flipDuration);
        flipUpAnimation.setFillAfter(true);
        // Zero duration snaps the arrow from -180 back to its starting angle at once.
        flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(0);
        flipDownAnimation.setFillAfter(true);
    }

    @Override
    public final void setRefreshTime(long timeMillisHeaderLastShow) {

    }


    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        arrowView.startAnimation(flipDownAnimation);
        hintView.setText(R.string.pull_to_read_prev_chapter);
    }

    @Override
    public final void onStateReady() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // Clearing first restarts the flip from 0 even if a flip is still running.
        arrowView.clearAnimation();
        arrowView.startAnimation(flipUpAnimation);
        hintView.setText(R.string.release_to_read_prev_chapter);
    }

    @Override
    public final void onStateRefreshing() {
        // Clears the held rotation before hiding the arrow; onStateNormal later reapplies the
        // flip-down.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.xrefreshview_header_hint_loading);
    }

    @Override
    public final void onStateFinish() {
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.xrefreshview_header_hint_loaded);
    }

    @Override
    public final int getHeaderHeight() {
        // Returns 0 until the header has been measured.
        return this.getMeasuredHeight();
    }

    /**
     * A compile-time constant, so it is already in place when initView reads it from the
     * constructor.
     */
    private final int flipDuration = 180;
    private ViewGroup container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private Animation flipUpAnimation;
    private Animation flipDownAnimation;
}
