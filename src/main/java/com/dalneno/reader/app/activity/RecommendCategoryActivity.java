/*
 * Shows book categories as a row of tabs over a pager, one page per category. The category list
 * arrives as a JSON string extra with a start position. Tabs and page changes both funnel into
 * selectTab, which moves a separate highlight view over the chosen tab with a slide animation and
 * scrolls the tab row to it. currentIndex holds the marked position, and the tab at index i always
 * belongs to page i because both are built from the same list in the same order.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.reader.app.Fragment.BaseFragment;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.loader.PageLoader;

import java.util.List;

/**
 * The book categories as tabs over a pager, one RecommendCategoryFragment (the category's books)
 * a page; the chosen tab's name slides under a highlight.
 */
public class RecommendCategoryActivity extends AppCompatActivity implements BaseFragment.ActivityCallback {

    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String KEY_CATEGORIES = "Categories";
    private static final String KEY_POSITION = "Position";

    ViewPager viewPager;
    int currentIndex;
    List<BookCategory> categories;
    /** The presenter of the last page that loaded. */
    PageLoader presenter;

    private LinearLayout tabs;
    private TextView selectedTab;
    private HorizontalScrollView tabScroller;

    public static void launch(Context ctx, List<BookCategory> categories, int pos) {
        Intent intent = new Intent(ctx, RecommendCategoryActivity.class);
        // The categories cross the intent as a fastjson string and are parsed back into
        // BookCategory objects in onCreate.
        intent.putExtra(KEY_CATEGORIES, JSON.toJSONString(categories));
        intent.putExtra(KEY_POSITION, pos);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_category);
        categories = JSON.parseArray(getIntent().getStringExtra(KEY_CATEGORIES), BookCategory.class);
        // Missing extra falls back to the first category.
        currentIndex = getIntent().getIntExtra(KEY_POSITION, 0);

        findViewById(R.id.tv_back).setOnClickListener(new RecommendCategoryBackClickListener(this));
        tabScroller = findViewById(R.id.hsv_tabs);
        tabs = findViewById(R.id.ll_category_tabs);
        selectedTab = findViewById(R.id.tv_tab_selected);
        // Tabs are added in list order, so the child at index i is the tab for category i and for
        // page i.
        for (int i = 0; i < categories.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_recommend_tab, tabs, false);
            tab.setText(categories.get(i).Name);
            tab.setOnClickListener(new RecommendCategoryTabClickListener(this, i));
            tabs.addView(tab);
        }

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new RecommendCategoryPagerAdapter(getSupportFragmentManager(), categories));
        // Jumps without scrolling animation, and before the page listener is attached, so no
        // onPageSelected fires for the start page.
        viewPager.setCurrentItem(currentIndex, false);
        viewPager.addOnPageChangeListener(new RecommendCategoryPageChangeListener(this));
        // The tabs have their bounds only once laid out.
        tabs.post(new RecommendCategoryUpdateRunnable(this));
    }

    /** Marks the tab at position: the highlight slides from where it is to the tab's bounds. */
    static void selectTab(RecommendCategoryActivity activity, int position) {
        activity.currentIndex = position;
        // Relies on tab i being child i of the tab row; the tab's bounds are valid only after
        // layout.
        View tab = activity.tabs.getChildAt(position);
        TextView selected = activity.selectedTab;
        selected.setText(activity.categories.get(position).Name);
        selected.setVisibility(View.VISIBLE);
        // The old left edge is read before the params move the highlight, so the animation can
        // start from it.
        int fromLeft = selected.getLeft();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selected.getLayoutParams();
        params.leftMargin = tab.getLeft();
        params.width = tab.getWidth();
        params.height = tab.getHeight();
        selected.setLayoutParams(params);
        // The highlight is already placed at the new tab, so it starts offset by the old left
        // minus the new left and slides to zero; for example, old left 100 and new left 300 start
        // it at -200.
        TranslateAnimation animation = new TranslateAnimation(fromLeft - tab.getLeft(), 0, 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new RecommendCategoryTextAnimationListener(activity, selected,
                tab.getLeft(), tab.getTop(), tab.getWidth(), tab.getHeight()));
        selected.startAnimation(animation);
        // Scrolls so the tab sits one tab-width in from the left edge, for example left 300 and
        // width 120 scroll to 180; HorizontalScrollView clamps a negative target to the start.
        activity.tabScroller.smoothScrollTo(tab.getLeft() - tab.getWidth(), 0);
    }

    @Override
    public void setPresenter(PageLoader presenter) {
        // Each call replaces the previous presenter.
        this.presenter = presenter;
    }

    /** Books are found on the recommend page this screen was opened from. */
    @Override
    public void onEmptyButtonClick() {
        finish();
    }
}
