/*
 * Pages a fixed list of fragments supplied by the caller, one page per list entry.
 */
package com.dalneno.reader.app.Adapter.localbook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragments = fragmentList;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns null for a null list or any position past the end, e.g. position 3 on a 3-item
        // list.
        return this.fragments == null || this.fragments.size() <= position ? null : this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        // The count is read from the list on each call, so it tracks later changes to the list the
        // caller passed in.
        return this.fragments.size();
    }
}
