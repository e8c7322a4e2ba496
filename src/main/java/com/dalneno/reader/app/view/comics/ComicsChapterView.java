/*
 * Shows a panel listing a comic's chapters in a two-column grid, with a close button. Every
 * constructor inflates the layout and binds the views. The caller then supplies the adapter
 * through setChapterAdapter; its item child clicks come back here and are passed as positions to
 * chapterListener. Tapping close slides the panel down by its own height.
 */
package com.dalneno.reader.app.view.comics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.Adapter.ComicsDetailChapterAdapter;
import com.dalneno.reader.app.R;

/**
 * 漫画选集View
 */

public class ComicsChapterView extends LinearLayout implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener{

    //选集列表
    @BindView(R.id.recycler_view)
    RecyclerView chapterRecyclerView;
    //关闭按钮
    @BindView(R.id.image_view_close)
    ImageView imageViewClose;

    public ComicsChapterView(Context context) {
        super(context);
        initView(context);
    }

    public ComicsChapterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComicsChapterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置选集列表的Adapter
     * @param adapter 漫画选集Adapter
     */
    public final void setChapterAdapter(ComicsDetailChapterAdapter adapter) {
        // The adapter must not be null; this view becomes its child click listener, so chapter
        // taps arrive in onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        chapterRecyclerView.setAdapter(adapter);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comics_detail_all_chapter, this);
        // Must follow the inflate, since binding looks the views up among this view's children.
        ButterKnife.bind(this);

        if (chapterRecyclerView != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            chapterRecyclerView.setLayoutManager(gridLayoutManager);
        }

        if (imageViewClose != null) {
            imageViewClose.setOnClickListener(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Log.d(TAG,"i = " + i);
        //点击选择的漫画
        if(chapterListener != null){
            chapterListener.onChapterSelected(i);
        }
    }

    @Override
    public void onClick(View view) {
        //点击关闭,向下滑出
        if (view.getId() == R.id.image_view_close) {
            // Moves the panel from its place down by getHeight() pixels over 300 ms, and
            // ChapterAnimationListener is handed this view.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getHeight());
            animation.setDuration(300);
            this.startAnimation(animation);
            animation.setAnimationListener(new ChapterAnimationListener(this));
        }
    }

    public interface OnChapterSelectedListener {
        void onChapterSelected(int index);
    }

    static String TAG = "ComicsChapterView";

    /**
     * Public and set directly by callers; while it is null, chapter taps go nowhere.
     */
    public OnChapterSelectedListener chapterListener;
}
