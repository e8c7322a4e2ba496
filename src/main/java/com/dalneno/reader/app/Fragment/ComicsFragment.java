/*
 * Shows a paged grid of cartoons with a header view above the items, built on the generic
 * PagingFragment. The adapter, the data source and the grid layout are supplied through the hooks
 * this class overrides. Once the base view exists, a ComicsHeaderView is added to the adapter.
 * Each time onLoadStart runs, the header is asked to load its categories.
 */
package com.dalneno.reader.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.pagingrecyclerview.data.PagingDataSource;
import com.dalneno.pagingrecyclerview.view.PagingRecyclerView;
import com.dalneno.reader.app.Adapter.ComicsAdapter;
import com.dalneno.reader.app.Fragment.paging.PagingFragment;
import com.dalneno.reader.app.cartoonpaging.CartoonPagingFactory;
import com.dalneno.reader.app.view.RecyclerViewGridHelper;
import com.dalneno.reader.app.view.comics.ComicsHeaderView;

public final class ComicsFragment extends PagingFragment<Cartoon> {

    ComicsHeaderView headerView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Add header.
        if (this.headerView == null) {
            this.headerView = new ComicsHeaderView(this.getContext());
            this.adapter.addHeaderView(this.headerView);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected BaseQuickAdapter<Cartoon, BaseViewHolder> createAdapter() {
        ComicsAdapter adapter = new ComicsAdapter();
        adapter.openLoadAnimation();
        // The listener receives this adapter, so it looks up clicked items in the adapter's own
        // data.
        adapter.setOnItemClickListener(new ComicsItemClickListener(this, adapter));

        return adapter;
    }

    @Override
    protected PagingDataSource<Cartoon> createDataSource() {
        // Each call returns the default cartoon paging source built by CartoonPagingFactory.
        return CartoonPagingFactory.createDefaultPaging();
    }

    @Override
    protected void configurePagingView(PagingRecyclerView<Cartoon> pagingView) {

        // The layout is applied to the RecyclerView inside the paging view, not to the paging view
        // itself.
        RecyclerViewGridHelper.applyGridLayout(this.getContext(), pagingView.getRecyclerView(), true);
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();

        // headerView is null until onCreateView has run, so a load that starts earlier skips the
        // category load.
        if (this.headerView != null) {
            this.headerView.loadCategories();
        }
    }
}
