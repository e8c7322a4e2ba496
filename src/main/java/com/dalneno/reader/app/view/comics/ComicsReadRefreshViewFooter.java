/*
 * Footer for XRefreshView on the comic reading screen; it shows a hint text or a progress bar as
 * the library reports each load-more state. Ready asks the user to pull for the next chapter,
 * refreshing shows progress, and finish or complete show the result text. show collapses or
 * restores the height of the content area, and contentVisible remembers the last choice.
 */
package com.dalneno.reader.app.view.comics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.dalneno.reader.app.R;

/**
 * 漫画阅读界面refreshView底部view
 */
public class ComicsReadRefreshViewFooter extends LinearLayout implements IFooterCallBack {


    public ComicsReadRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public ComicsReadRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void callWhenNotAutoLoadMore(XRefreshView headerView) {

    }

    @Override
    public final void onStateReady() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_read_next_chapter);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onStateRefreshing() {
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // Makes sure the content area is expanded while loading, even if it was collapsed earlier.
        show(true);
    }

    @Override
    public final void onReleaseToLoadMore() {
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onStateFinish(boolean success) {
        // A success picks the normal hint and a failure picks the fail hint; either way the
        // progress bar is hidden.
        if (success) {
            hintView.setText(R.string.xrefreshview_footer_hint_normal);
        } else {
            hintView.setText(R.string.xrefreshview_footer_hint_fail);
        }
        hintView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onStateComplete() {
        hintView.setText(R.string.xrefreshview_footer_hint_complete);
        hintView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void show(boolean show) {
        //显示或隐藏底部内容
        if (show != contentVisible) {
            contentVisible = show;
            // The cast needs the layout params of contentView to be LinearLayout.LayoutParams.
            // Height 0 collapses the content without changing its visibility.
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
            contentView.setLayoutParams(lp);
        }
    }

    @Override
    public final boolean isShowing() {
        return contentVisible;
    }

    @Override
    public final int getFooterHeight() {
        // Returns 0 until this view has been measured.
        return this.getMeasuredHeight();

    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating into this view returns the view itself, so ctView is the footer and its own
        // params become match width, wrap height.
        ViewGroup ctView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.comics_read_refresh_view_footer, this);
        ctView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = ctView.findViewById(R.id.xrefreshview_footer_content);
        progressView = ctView.findViewById(R.id.xrefreshview_footer_progressbar);
        hintView = ctView.findViewById(R.id.xrefreshview_footer_hint_textview);
    }

    private View contentView;
    private TextView hintView;
    private View progressView;
    private Context context;
    /**
     * Starts true, so a first show(true) does nothing.
     */
    private boolean contentVisible = true;
}
