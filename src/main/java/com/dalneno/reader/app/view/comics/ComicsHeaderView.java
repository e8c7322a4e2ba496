/*
 * Builds the header for the comics home page, holding an ad banner and a horizontal category list.
 * Construction inflates and binds the views, tags the banner with the page id for ad statistics,
 * and wires up the category adapter. loadCategories must then be called to fetch the ad and
 * request the categories, and the request's callback is given this view. Tapping a category opens
 * the category page for its id and name.
 */
package com.dalneno.reader.app.view.comics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.ad.views.ScrollBanner;
import com.dalneno.netinterface.Home.theme.ThemeCategoryApi;
import com.dalneno.netinterface.Home.theme.models.CreativeCategory;
import com.dalneno.reader.app.Adapter.ComicsHeaderCategoryAdapter;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.activity.ComicsCategoryActivity;

/**
 * 漫画首页头部View
 */

public class ComicsHeaderView extends LinearLayout implements BaseQuickAdapter.OnItemChildClickListener{

    //广告轮播
    @BindView(R.id.ad_scroll_banner)
    ScrollBanner scrollBanner;
    //漫画分类列表
    @BindView(R.id.recycler_view_category)
    RecyclerView categoryRecycleView;


    public ComicsHeaderView(Context context) {
        super(context);
        initView();
    }

    public ComicsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comics_header,this);
        ButterKnife.bind(this);
        if (scrollBanner != null) {
            scrollBanner.setCvPageId(CV_PAGE_ID);
        }
        if (categoryRecycleView != null) {
            // categoryAdapter is already set here, because field initializers run right after
            // super() and before initView.
            categoryAdapter.setOnItemChildClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            categoryRecycleView.setLayoutManager(layoutManager);
            categoryRecycleView.setAdapter(categoryAdapter);
        }
    }

    /**
     * 加载分类数据和广告
     */
    public final void loadCategories() {
        if (scrollBanner != null) {
            scrollBanner.loadAd();
        }
        // The banner ad and the category request are started separately, and HeaderDataCallback is
        // given this view for the result.
        ThemeCategoryApi.loadCategories(new HeaderDataCallback(this));
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // Only clicks from this view's own category adapter are handled.
        if (baseQuickAdapter == categoryAdapter) {
            // A null item is skipped, so no page opens.
            CreativeCategory category = categoryAdapter.getItem(pos);
            if (category != null){
                //点击分类跳转至分类页
                ComicsCategoryActivity.start(getContext(), category.CatId, category.Name);
            }
        }
    }

    ComicsHeaderCategoryAdapter categoryAdapter = new ComicsHeaderCategoryAdapter();

    // 漫画首页的广告统计页面id
    private static final int CV_PAGE_ID = 50000002;
}
