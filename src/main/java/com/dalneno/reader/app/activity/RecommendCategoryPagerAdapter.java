/*
 * Supplies one RecommendCategoryFragment per category, in list order, so page i shows category i.
 */
package com.dalneno.reader.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.reader.app.Fragment.RecommendCategoryFragment;

import java.util.List;

/**
 * One RecommendCategoryFragment a category.
 */
final class RecommendCategoryPagerAdapter extends FragmentPagerAdapter {
    final List<BookCategory> categories;

    RecommendCategoryPagerAdapter(FragmentManager manager, List<BookCategory> categories) {
        super(manager);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet; each call builds a new fragment for that category.
        RecommendCategoryFragment fragment = new RecommendCategoryFragment();
        fragment.setCategory(categories.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the number of tabs built from the same list.
        return categories.size();
    }
}
