/*
 * Reads a comic one chapter at a time, with the chapter's images stacked in a RecyclerView inside
 * an XRefreshView. onCreate takes the chapter list from CartoonChapterStore or, if it isn't
 * stored, requests it. loadChapter then asks for one chapter's detail, and showChapter swaps the
 * adapter's images in, resets the scroll and records chapterIndex. The pull header and footer, the
 * scroll listener and the adapter's listener are separate classes that hold this activity and
 * reach its package-visible fields and static methods. hideTopBar and showTopBar share
 * topBarVisible, and neither starts while isAnimating is set.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.dalneno.netinterface.Home.cartoon.CartoonApi;
import com.dalneno.netinterface.Home.cartoon.CartoonChapterStore;
import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;
import com.dalneno.netinterface.Home.cartoon.models.ChapterDetail;
import com.dalneno.reader.app.Adapter.comics.ComicsReadAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.view.comics.ComicsReadRefreshViewFooter;
import com.dalneno.reader.app.view.comics.ComicsReadRefreshViewHeader;

import java.util.List;

/**
 * The comics reader: a chapter's images one under another (CartoonApi.getChapterDetail). Pulling
 * down at the top reads the previous chapter, pulling up at the end the next one; a tap on an
 * image shows or hides the top bar, and scrolling hides it.
 */
public class ComicsReadActivity extends AppCompatActivity {

    private static final String KEY_RES_ID = "ResId";
    private static final String KEY_CHAPTER_INDEX = "ChapterIndex";
    /**
     * How long the top bar's slide lasts, in milliseconds.
     */
    private static final int BAR_ANIMATION_MILLIS = 300;

    /** The comic's id. */
    String resId;
    /**
     * Stays null until the list is known; loadChapter checks it before sending any request.
     */
    List<CartoonChapter> chapters;
    /** The chapter shown, or to be shown once the chapters have come. */
    int chapterIndex;
    boolean topBarVisible = true;
    boolean isAnimating;
    View layoutTopBar;
    XRefreshView refreshView;

    private RecyclerView recyclerView;
    private ComicsReadAdapter adapter;
    private TextView titleView;
    private TextView progressView;

    public static void launch(Context ctx, String resId, int chapterIndex) {
        Intent intent = new Intent(ctx, ComicsReadActivity.class);
        intent.putExtra(KEY_RES_ID, resId);
        intent.putExtra(KEY_CHAPTER_INDEX, chapterIndex);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comics_read);
        resId = getIntent().getStringExtra(KEY_RES_ID);
        // Defaults to 0, the first chapter, when the extra is missing.
        chapterIndex = getIntent().getIntExtra(KEY_CHAPTER_INDEX, 0);
        layoutTopBar = findViewById(R.id.layout_top_bar);
        titleView = findViewById(R.id.tv_title);
        progressView = findViewById(R.id.tv_progress);
        findViewById(R.id.tv_close).setOnClickListener(new ComicsReadCloseClickListener(this));

        adapter = new ComicsReadAdapter();
        adapter.listener = new ComicsReadAdapterListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ComicsReadScrollListener(this));
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setCustomHeaderView(new ComicsReadRefreshViewHeader(this));
        refreshView.setCustomFooterView(new ComicsReadRefreshViewFooter(this));
        refreshView.setXRefreshViewListener(new ComicsReadRefreshListener(this));

        // A list stored for this comic skips the list request; otherwise the list is requested
        // first.
        chapters = CartoonChapterStore.getChapters(resId);
        if (chapters == null) {
            CartoonApi.getChapters(resId, new ComicsReadDataCallback(this));
        } else {
            loadChapter(this, chapterIndex);
        }
    }

    static void loadChapter(ComicsReadActivity activity, int index) {
        if (activity.chapters == null) {
            // With no list yet, only the refresh runnable is posted and no request goes out.
            activity.refreshView.post(new ComicsReadRefreshRunnable(activity));
            return;
        }
        // index must lie within chapters, or get throws IndexOutOfBoundsException.
        CartoonApi.getChapterDetail(activity.resId, activity.chapters.get(index).ChapterId,
                new ChapterDetailCallback(activity, index));
    }

    static void showChapter(ComicsReadActivity activity, ChapterDetail detail, int position) {
        // Posted before the null check, so it runs whether or not the chapter arrived.
        activity.refreshView.post(new ComicsReadRefreshRunnable(activity));
        if (detail == null || detail.List == null) {
            return;
        }
        // chapterIndex changes only on success, so a failed load leaves the reader on the chapter
        // already shown.
        activity.chapterIndex = position;
        activity.titleView.setText(detail.ChapterName);
        activity.adapter.replaceData(detail.List);
        // A new chapter starts at its first image rather than at the old scroll offset.
        activity.recyclerView.scrollToPosition(0);
        updateProgress(activity);
    }

    /** The image at the top of the screen, of all the chapter's images. */
    static void updateProgress(ComicsReadActivity activity) {
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and Math.max turns that
        // into 0. The count shown is 1-based, so a first visible position of 4 out of 20 images
        // reads as 5 of 20.
        int first = ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        activity.progressView.setText(activity.getString(R.string.comics_read_progress,
                Math.max(first, 0) + 1, activity.adapter.getData().size()));
    }

    static void hideTopBar(ComicsReadActivity activity) {
        // Ignored while an animation runs; this method doesn't set isAnimating itself.
        if (activity.isAnimating) {
            return;
        }
        // The flag flips before the slide starts, so any check made during the animation already
        // sees the new state.
        activity.topBarVisible = false;
        // Slides the bar up by its own height, off the top of the screen.
        Animation animation = new TranslateAnimation(0, 0, 0, -activity.layoutTopBar.getHeight());
        animation.setDuration(BAR_ANIMATION_MILLIS);
        animation.setAnimationListener(new ComicsReadHideBarAnimationListener(activity));
        activity.layoutTopBar.startAnimation(animation);
    }

    static void showTopBar(ComicsReadActivity activity) {
        if (activity.isAnimating) {
            return;
        }
        activity.topBarVisible = true;
        // Made visible first so that the slide down from -height can be seen.
        activity.layoutTopBar.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(0, 0, -activity.layoutTopBar.getHeight(), 0);
        animation.setDuration(BAR_ANIMATION_MILLIS);
        animation.setAnimationListener(new ComicsReadShowBarAnimationListener(activity));
        activity.layoutTopBar.startAnimation(animation);
    }
}
