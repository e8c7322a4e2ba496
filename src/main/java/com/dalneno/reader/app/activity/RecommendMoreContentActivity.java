/*
 * Lists every book of one recommend tag in a three-column grid, loading further pages through the
 * book API as the list nears its end. The tag id and title come as intent extras. loadMore
 * requests the current page and advances pageIndex, and results reach the shared books list
 * through a callback that moves to the main thread.
 */
package com.dalneno.reader.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalneno.netinterface.Home.reader.BookApi;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.Adapter.RecommendCategoryAdapter;
import com.dalneno.reader.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All the books of a recommend page's tag (extras title and contentID, the tag's id), page by
 * page (book API 3012 by TagId).
 */
public class RecommendMoreContentActivity extends AppCompatActivity {

    /**
     * Books per request, so each load brings at most two.
     */
    static final int PAGE_SIZE = 2;

    final List<BookBaseInfo> books = new ArrayList<>();
    RecommendCategoryAdapter adapter;

    private int contentId;
    /** The next page to load. */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_more_content);
        // Without the extra, the tag id is 0.
        contentId = getIntent().getIntExtra("contentID", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(new RecommendMoreContentBackClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Three books per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecommendCategoryAdapter(books);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendMoreContentItemClickListener(this));
        // The adapter calls this listener when the list scrolls near its end, which calls loadMore
        // again.
        adapter.setOnLoadMoreListener(new RecommendMoreContentLoadMoreListener(this), recyclerView);
        // The first page is requested as soon as the screen is built.
        loadMore(this);
    }

    /** Loads the tag's next page. */
    static void loadMore(RecommendMoreContentActivity activity) {
        // Post-increment: the first call asks for page 1 and leaves pageIndex at 2, whatever the
        // outcome of the request.
        BookApi.getBooksByTag(activity.contentId, activity.pageIndex++, PAGE_SIZE,
                new RecommendMoreContentDataCallback(activity));
    }
}
