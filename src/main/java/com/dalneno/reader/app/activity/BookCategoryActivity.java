/*
 * Shows a book's chapters one page of pageSize at a time in a RecyclerView inside a
 * SmartRefreshLayout. The adapter reads the shared chapters list directly, so every change to that
 * list is followed by notifyDataSetChanged. onCreate builds the block table from the intent's
 * chapter count, registers with EventBus and loads page one. Pulling down reloads page one through
 * showChapters, and pulling up requests page pageNumber with a BookCategoryPageCallback. A chapter
 * tap opens the block dialog; the ChapterBlockHolder event that comes back either scrolls to a
 * block already held or requests every chapter up to that block's end.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookChapter;
import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.reader.app.Adapter.BookChapterAdapter;
import com.dalneno.reader.app.Fragment.ChapterDialogFragment;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.chapterblock.ChapterBlockHolder;
import com.dalneno.reader.app.module.ChapterBlockList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A book's chapter list, read page by page (book API 3011): pull down to load it again, pull up
 * at its end for the next page. A tap on a chapter offers the blocks of pageSize chapters in
 * ChapterDialogFragment; the chosen block is loaded if it isn't yet and scrolled to.
 */
public class BookCategoryActivity extends AppCompatActivity {

    private static final String KEY_BOOK_ID = "BookId";
    private static final String KEY_CHAPTER_COUNT = "ChapterCount";

    /**
     * Chapters per request and per block; the block count, the block tips and the block of a
     * tapped position all come from this value.
     */
    final int pageSize = 50;
    /** The next page to load; the chapters held are the pages before it. */
    int pageNumber = 1;
    /**
     * Held in chapter order from the first chapter with no gaps; appendChapters relies on this
     * when it compares ChapterOrder with the list's size.
     */
    final List<BookChapter> chapters = new ArrayList<>();
    RecyclerView recyclerView;

    private int bookId;
    /**
     * One entry per block of pageSize chapters, handed whole to the dialog as a Parcelable array.
     */
    private ChapterBlockList[] blocks;
    private BookChapterAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View failedView;

    public static void start(Context ctx, int bookId, int chapterCount) {
        Intent intent = new Intent(ctx, BookCategoryActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_CHAPTER_COUNT, chapterCount);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);
        bookId = getIntent().getIntExtra(KEY_BOOK_ID, 0);
        // This is 0 when the extra is missing, which gives an empty block table.
        int chapterCount = getIntent().getIntExtra(KEY_CHAPTER_COUNT, 0);
        setTitle(getString(R.string.book_category_title, chapterCount));
        // Ceiling division: 120 chapters give (120 + 49) / 50 = 3 blocks, and Math.min caps the
        // last block's tip at chapters 101 to 120.
        blocks = new ChapterBlockList[(chapterCount + pageSize - 1) / pageSize];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new ChapterBlockList();
            blocks[i].index = i;
            blocks[i].tips = getString(R.string.chapter_block_tips, i * pageSize + 1,
                    Math.min((i + 1) * pageSize, chapterCount));
        }

        refreshLayout = findViewById(R.id.srl_chapters);
        refreshLayout.setOnRefreshListener(new BookCategoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new BookCategoryLoadMoreListener(this));
        recyclerView = findViewById(R.id.rv_chapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookChapterAdapter(chapters);
        adapter.setOnItemClickListener(new BookCategoryItemClickListener(this));
        recyclerView.setAdapter(adapter);
        failedView = findViewById(R.id.tv_load_failed);
        failedView.setOnClickListener(new BookCategoryClickListener(this));

        // Registered before the first load so that a block chosen later reaches
        // onChapterBlockChosen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadChapters(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further event is delivered once teardown
        // begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    static void loadChapters(BookCategoryActivity activity) {
        // Hidden on every attempt; showChapters shows it again only when this attempt fails and no
        // chapters are held.
        activity.failedView.setVisibility(View.GONE);
        // Always requests page 1, so this serves both the first load and pull-to-refresh.
        BookApi.getBookChapters(activity.bookId, 1, activity.pageSize, new BookCategoryDataCallback(activity));
    }

    static void refreshChapters(BookCategoryActivity activity) {
        loadChapters(activity);
    }

    static void showChapters(BookCategoryActivity activity, BookChapterList list) {
        activity.refreshLayout.finishRefresh();
        if (list == null || list.getList() == null) {
            // A failed reload keeps the chapters already shown and shows the failure view only
            // when there are none.
            activity.failedView.setVisibility(activity.chapters.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        // The list is replaced rather than appended to, and pageNumber 2 marks page 1 as held, so
        // the next pull-up asks for page 2.
        activity.chapters.clear();
        activity.chapters.addAll(list.getList());
        activity.pageNumber = 2;
        activity.adapter.notifyDataSetChanged();
        // A getHasNext() of 0 ends load-more with the no-more-data state.
        if (list.getHasNext() == 0) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    static void loadMoreChapters(BookCategoryActivity activity) {
        // The callback gets pageNumber - 1, the zero-based index of the page asked for, in the
        // same form as the block index that onChapterBlockChosen passes.
        BookApi.getBookChapters(activity.bookId, activity.pageNumber, activity.pageSize,
                new BookCategoryPageCallback(activity, activity.pageNumber - 1));
    }

    // Adds the chapters after the ones held: a block's request asks for every chapter up to its
    // end in one page.
    static void appendChapters(BookCategoryActivity activity, BookChapterList list) {
        if (list == null || list.getList() == null) {
            // On failure, pageNumber is recomputed from the chapters held. With 120 held, 120 / 50
            // + 1 = 3, so the next pull-up asks again for chapters 101 to 150.
            activity.pageNumber = activity.chapters.size() / activity.pageSize + 1;
            activity.refreshLayout.finishLoadMore();
            return;
        }
        for (BookChapter chapter : list.getList()) {
            // Skips chapters already held. With 50 held, a response covering chapters 1 to 150
            // adds only orders 51 to 150; this needs ChapterOrder to count from 1 in list order.
            if (chapter.ChapterOrder > activity.chapters.size()) {
                activity.chapters.add(chapter);
            }
        }
        activity.adapter.notifyDataSetChanged();
        if (list.getHasNext() == 0) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            activity.refreshLayout.finishLoadMore();
        }
    }

    static void scrollToBlock(BookCategoryActivity activity, int position) {
        // Posted to the view's message queue, so the scroll runs after the current call returns
        // rather than inline.
        activity.recyclerView.post(new BookCategoryScrollRunnable(activity, position));
    }

    // A tapped chapter opens the blocks with its own block chosen.
    static void openBlock(BookCategoryActivity activity, int position) {
        Bundle args = new Bundle();
        args.putParcelableArray("ChapterBlockKey", activity.blocks);
        // Integer division picks the tapped chapter's block: position 73 with a pageSize of 50
        // falls in block 1.
        args.putInt("ChapterBlockIndexKey", position / activity.pageSize);
        ChapterDialogFragment dialog = new ChapterDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "ChapterBlocks");
    }

    @Subscribe
    public void onChapterBlockChosen(ChapterBlockHolder holder) {
        int index = holder.block.index;
        // A block's first chapter sits at index index * pageSize. If that index is held, the block
        // is at least partly loaded and is scrolled to. Block 1 with 50 held gives 50 < 50, which
        // is false, so it is requested.
        if (index * pageSize < chapters.size()) {
            scrollToBlock(this, index);
        } else {
            // Otherwise a single request for page 1, sized to the block's end, fetches every
            // missing chapter at once. Block 2 asks for 150 chapters, which repeats the ones
            // already held.
            BookApi.getBookChapters(bookId, 1, (index + 1) * pageSize, new BookCategoryPageCallback(this, index));
        }
    }
}
