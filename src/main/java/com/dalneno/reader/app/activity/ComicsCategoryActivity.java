/*
 * Shows the comics of one category, given by the id and name in the intent, in a grid that
 * PagingRecyclerView fills from CartoonPagingFactory's category source; the click listener is
 * given the adapter as well as the activity.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.pagingrecyclerview.view.PagingRecyclerView;
import com.dalneno.reader.app.Adapter.ComicsAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.cartoonpaging.CartoonPagingFactory;
import com.dalneno.reader.app.view.RecyclerViewGridHelper;

/**
 * The comics of one category, in a grid read page by page; a tap opens the comic's detail.
 */
public class ComicsCategoryActivity extends AppCompatActivity {

    private static final String KEY_CAT_ID = "CatId";
    private static final String KEY_NAME = "Name";

    public static void start(Context ctx, int catId, String name) {
        Intent intent = new Intent(ctx, ComicsCategoryActivity.class);
        intent.putExtra(KEY_CAT_ID, catId);
        intent.putExtra(KEY_NAME, name);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_paging_base);
        // The name extra becomes the screen's title; it is null when the extra is missing.
        setTitle(getIntent().getStringExtra(KEY_NAME));
        PagingRecyclerView<Cartoon> pagingView = findViewById(R.id.paging_view);
        RecyclerViewGridHelper.applyGridLayout(this, pagingView.getRecyclerView(), true);
        ComicsAdapter adapter = new ComicsAdapter();
        adapter.setOnItemClickListener(new ComicsCategoryItemClickListener(this, adapter));
        // The category id defaults to 0 when the extra is missing.
        pagingView.setDataSource(CartoonPagingFactory.createCategoryPaging(getIntent().getIntExtra(KEY_CAT_ID, 0)));
        pagingView.setAdapter(adapter);
        pagingView.createEmptyView();
        // refreshIfEmpty comes last, once the data source, the adapter and the empty view are all
        // in place.
        pagingView.refreshIfEmpty();
    }
}
