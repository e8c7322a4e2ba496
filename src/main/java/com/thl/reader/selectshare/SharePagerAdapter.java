/*
 * Serves a pre-built list of fragments to a ViewPager; the page count and the fragment at each
 * position come straight from the list passed in.
 */
package com.thl.reader.selectshare;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class SharePagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public SharePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
