/*
 * Home recommendation screen with a single scrolling list whose header holds a category grid and
 * whose body holds tagged book sections. loadData resets the loader, then asks it for categories
 * and for tag books. Results come back through RecommendListener and are posted to the main thread
 * as UpdateHeadTask and UpdateContentTask, which mutate the categories and sections lists that
 * this fragment hands to its adapters. Load-more, the empty view and item clicks all go through
 * small listener classes that call back into this fragment.
 */
package com.dalneno.reader.app.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.netinterface.Home.reader.models.RecommendTagBooks;
import com.dalneno.reader.app.Adapter.RecommendContentSectionAdapter;
import com.dalneno.reader.app.Adapter.RecommendHeadAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.loader.RecommendListener;
import com.dalneno.reader.app.loader.RecommendLoader;
import com.dalneno.reader.app.module.RecommendContentSection;

import java.util.ArrayList;
import java.util.List;

public final class RecommendFragment extends  BookOpenFragment implements RecommendListener {

    private RecyclerView headRecyclerView;
    private RecyclerView contentRecyclerView;

    /**
     * Header adapter and its backing list; UpdateHeadTask replaces the list contents and then
     * refreshes the adapter.
     */
    RecommendHeadAdapter headAdapter;
    List<BookCategory> categories;
    /**
     * Content adapter and its backing list; UpdateContentTask appends headers and book rows to the
     * list.
     */
    RecommendContentSectionAdapter contentAdapter;
    List<RecommendContentSection> sections;

    /**
     * page is passed to loadCategories and pageSize to loadRecommendTagBooks; neither is changed
     * in this class.
     */
    private int page = 1;
    private int pageSize = 3;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(inflater, container, R.layout.fragment_recommend_section);
        contentRecyclerView = contentView.findViewById(R.id.rv_list);
        if (contentRecyclerView != null) {
            contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        return contentView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 内容视图
        if (sections == null) {
            sections = new ArrayList<>();
        }
        // Both lists are cleared and reused, so the adapters built below share the same instances
        // that the update tasks modify.
        sections.clear();

        if (contentRecyclerView != null) {
            contentAdapter = new RecommendContentSectionAdapter(sections);
            contentAdapter.openLoadAnimation();
            contentRecyclerView.setAdapter(contentAdapter);
            contentAdapter.setOnLoadMoreListener(new RecommendLoadMoreListener(this), contentRecyclerView);
            contentAdapter.setOnItemChildClickListener(new RecommendChildClickListener(this));
            contentAdapter.setOnItemClickListener(new RecommendItemClickListener(this));
            // Inflated against the list's parent without attaching it, so layout params come from
            // the parent; tapping the empty view reloads.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.activity_content_book_list_empty, (ViewGroup) contentRecyclerView.getParent(), false);
            contentAdapter.setEmptyView(emptyView);
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }

        // 分类视图
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.clear();

        if (contentRecyclerView != null) {
            View headView = getActivity().getLayoutInflater().inflate(R.layout.recommend_head, (ViewGroup) contentRecyclerView.getParent(), false);
            if (null != headView) {
                // The category grid is a header of the content adapter, so it scrolls together
                // with the sections.
                contentAdapter.addHeaderView(headView);
                headRecyclerView = headView.findViewById(R.id.rv_list);
                if (headRecyclerView != null) {
                    // categories was just cleared, so this always yields 5 columns here.
                    int spanCount = categories.size() == 0 ? 5 : categories.size();
                    headRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
                }

                headAdapter = new RecommendHeadAdapter(categories);
                headAdapter.openLoadAnimation();
                headRecyclerView.setAdapter(headAdapter);
                headAdapter.setOnItemClickListener(new CategoryClickListener(this));
            }
        }

        loadData();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Creates the loader once and reuses it on reloads; the host must implement ActivityCallback,
     * since callback is set only in that case.
     */
    final void loadData() {
        if (presenter == null) {
            presenter = new RecommendLoader(this);
        }
        callback.setPresenter(presenter);

        // Resets the loader before requesting, so a reload starts from its initial state.
        presenter.reset();

        loadMore();
        ((RecommendLoader) presenter).loadCategories(page);
    }

    final void loadMore() {
        ((RecommendLoader) presenter).loadRecommendTagBooks(pageSize);
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void onCategoriesLoaded(List<BookCategory> list) {
        // List changes happen inside the posted task, so the lists and adapters are touched only
        // on the main thread.
        ThreadUtil.postToMain(new UpdateHeadTask(this, list));
    }

    @Override
    public final void onRecommendTagBooksLoaded(List<RecommendTagBooks> list, int count, boolean isEnd) {
        ThreadUtil.postToMain(new UpdateContentTask(this, list, count, isEnd));
    }
}
