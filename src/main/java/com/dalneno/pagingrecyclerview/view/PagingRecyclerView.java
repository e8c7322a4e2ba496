/*
 * A frame layout with a swipe-refresh layout around a RecyclerView, tying a paging data source to
 * a quick adapter. A swipe or refreshIfEmpty leads to startRefresh, which notifies the load
 * listener and asks the data source for the first page. Scrolling near the end makes the adapter
 * call onLoadMoreRequested for the next page. The data source answers through onDataLoaded, which
 * replaces or appends rows, ends load-more on the last page, shows the empty view and stops the
 * spinner. setDataSource must come before any refresh or load-more, since both call the data
 * source directly.
 */
package com.dalneno.pagingrecyclerview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.pagingrecyclerview.R;
import com.dalneno.pagingrecyclerview.data.PagingDataSource;

import java.lang.reflect.Field;

public class PagingRecyclerView<T> extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, PagingDataSource.DataSourceListener<T> {

    @BindView(R.id.paging_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.common_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefresh;

    PagingDataSource<T> dataSource;

    BaseQuickAdapter<T, BaseViewHolder> adapter;

    View emptyView;

    LoadListener loadListener;


    public interface LoadListener {

        void onLoadStart();

    }

    public PagingRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.paging_recycler_view, this);
        // This fills recyclerView and swipeRefresh from the inflated children, and swipeRefresh
        // must be set before the next line registers the listener.
        ButterKnife.bind(this);
        swipeRefresh.setOnRefreshListener(this);

    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setDataSource(PagingDataSource<T> dataSource) {
        this.dataSource = dataSource;
        if (dataSource != null) {
            // Registering this view sends each loaded page back to onDataLoaded.
            dataSource.setListener(this);
        }
    }

    public final void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // 清除adapter上次绑定的RecyclerView, 以便重新绑定
            try {
                // If the field can't be found or set, the exception is only printed and binding
                // goes on.
                Field field = BaseQuickAdapter.class.getDeclaredField("mRecyclerView");
                field.setAccessible(true);
                try {
                    field.set(adapter, null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            // The adapter calls onLoadMoreRequested when this RecyclerView nears its end.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }

    public final void createEmptyView() {
        this.emptyView = LayoutInflater.from(this.getContext()).inflate(com.dalneno.reader.app.R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false);
        if (null != emptyView) {
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }
    }

    public final void refreshIfEmpty() {
        // Example: a list that already shows 20 rows schedules nothing, while one with 0 rows
        // schedules a load.
        if (adapter != null && adapter.getData().size() == 0) {
            // Each call posts its own runnable after 300 ms on the main thread, so two quick calls
            // start two loads.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this), 300L);
        }
    }

    final void startRefresh() {
        if (this.loadListener != null) {
            this.loadListener.onLoadStart();
        }

        // true asks for the first page. The same flag comes back as refresh in onDataLoaded.
        dataSource.load(true);
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Load-more is switched on again before reloading from the first page.
            adapter.setEnableLoadMore(true);
        }

        startRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // false asks the data source for the page after the ones already loaded.
        dataSource.load(false);
    }


    @Override
    public final void onDataLoaded(PagingDataSource<T> pagingDataSource, boolean refresh) {
        if (adapter != null) {
            if (refresh) {
                // On refresh the rows are replaced, otherwise getData() is appended. For paging it
                // must therefore return only the newly loaded page.
                adapter.replaceData(dataSource.getData());
            } else {
                adapter.addData(dataSource.getData());
            }

            // The current load-more is finished first, then marked as the end when the data source
            // reports the last page.
            adapter.loadMoreComplete();
            if (pagingDataSource.isLastPage()) {
                adapter.loadMoreEnd(false);
            }

            if (adapter.getItemCount() == 0) {
                // The empty view created by createEmptyView is set only when no items are left.
                adapter.setEmptyView(emptyView);
            }

            if (swipeRefresh != null) {
                // This stops the spinner started by a swipe or by RefreshRunnable.
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    public final void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }


}
