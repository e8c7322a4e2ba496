/*
 * A base fragment that inflates a layout with one paging list view, binds it, and wires into it an
 * adapter and a data source supplied by the subclass. The adapter and data source live in fields
 * of the fragment, so they outlast the view and are reused when the view is rebuilt. On resume the
 * list is refreshed if it has no items. When the view is destroyed the adapter is detached and the
 * bindings are cleared.
 */
package com.dalneno.pagingrecyclerview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.pagingrecyclerview.R;
import com.dalneno.pagingrecyclerview.data.PagingDataSource;
import com.dalneno.pagingrecyclerview.view.PagingRecyclerView;

/**
 * Description: 可分页加载的FragmentList的基类
 * <p>
 */

public abstract class BasePagingRecyclerFragment<T> extends Fragment implements PagingRecyclerView.LoadListener {

    @BindView(R.id.paging_view)
    protected PagingRecyclerView<T>pagingView;

    private Unbinder unbinder;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    private PagingDataSource<T> dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paging_base, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Both are created only on the first view creation and reused later, so a rebuilt view
        // gets the data already loaded.
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (dataSource == null) {
            dataSource = createDataSource();
        }
        // Subclass configuration runs before the data source, adapter and listener are attached.
        configurePagingView(pagingView);
        pagingView.setDataSource(dataSource);
        pagingView.setAdapter(adapter);
        pagingView.setLoadListener(this);

        // The empty view has to exist before any data arrives, because onDataLoaded shows it when
        // the adapter has zero items.
        pagingView.createEmptyView();
        return rootView;
    }

    protected abstract void configurePagingView(PagingRecyclerView<T>view);

    /**
     * 此方法在dataSource为null时调用
     */
    protected abstract PagingDataSource<T> createDataSource();

    /**
     * 此方法在adapter为null时调用
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder>createAdapter();

    @Override
    public void onDestroyView() {
        if (pagingView != null) {
            // This must come before unbind, which sets pagingView to null. Passing null also
            // detaches the adapter from the RecyclerView.
            pagingView.setAdapter(null);
        }
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagingView != null) {
            // This only schedules a load when the adapter holds no data, so returning to a filled
            // list does nothing.
            pagingView.refreshIfEmpty();
        }
    }

    /**
     * Default is a no-op, so subclasses override it to react when a first-page load starts.
     */
    @Override
    public void onLoadStart() {
    }
}
