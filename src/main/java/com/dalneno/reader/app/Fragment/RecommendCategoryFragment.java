/*
 * Shows one book category as a three-column grid that loads more rows on scroll. setCategory
 * stores the category's type id in the arguments. onActivityCreated reads it back to request the
 * first page from a BookListLoader. Loaded pages arrive through onBooksLoaded and are posted to
 * the main thread as an AppendBooksTask. Tapping a book opens its detail page through
 * CategoryBookClickListener.
 */
package com.dalneno.reader.app.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.reader.app.Adapter.RecommendCategoryAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.loader.BookListListener;
import com.dalneno.reader.app.loader.BookListLoader;
import com.dalneno.reader.app.view.comics.GridSpacingDecoration;
import com.thl.reader.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecommendCategoryFragment extends BookOpenFragment implements BookListListener {

    private static final String KEY_BOOK_TYPE_ID = "BookTypeId";

    // Members.
    // |---- data
    RecommendCategoryAdapter adapter;
    /**
     * Package-private so the click and load-more helpers can read it; the adapter is built over
     * this same list.
     */
    List<BookBaseInfo> books;

    // |---- view
    private RecyclerView recyclerView;


    // --------- Public Method ----------//

    public void setCategory(BookCategory category) {
        // Kept in the arguments, so a fragment the system recreates still has its category's
        // type ID, which onActivityCreated reads. Must be called before the fragment is added.
        Bundle args = new Bundle();
        args.putInt(KEY_BOOK_TYPE_ID, category.BookTypeId);
        setArguments(args);
    }


    // --------- Override ----------//

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_category_fragment, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        // 5 dp converted to pixels and truncated to int, used as the gap between grid cells.
        int spacing = (int) DensityUtil.dipToPx(getContext(), 5.0f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, false));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A fresh list and adapter are made on each view creation, so rows loaded for an earlier
        // view are not kept.
        books = new ArrayList<>();
        adapter = new RecommendCategoryAdapter(books);
        recyclerView.setAdapter(adapter);


        // listener.
        adapter.setOnItemClickListener(new CategoryBookClickListener(this));
        // Load-more is bound to this recyclerView; BookLoadMoreListener receives this fragment.
        adapter.setOnLoadMoreListener(new BookLoadMoreListener(this), recyclerView);

        return view;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is created once per fragment instance and handed to callback each time this
        // runs.
        if (presenter == null) {
            presenter = new BookListLoader(this);
        }

        callback.setPresenter(presenter);
        ((BookListLoader) presenter).loadPage(getArguments().getInt(KEY_BOOK_TYPE_ID));
    }

    // Callback.
    @Override
    public void onBooksLoaded(List<BookBaseInfo> booksList, final boolean isEnd) {

        // isEnd travels with the page to the task that appends it on the main thread.
        ThreadUtil.postToMain(new AppendBooksTask(this, booksList, isEnd));
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

}
