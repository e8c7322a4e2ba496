/*
 * Calls onShowSetting on the my-center fragment when the bound view is clicked. It extends
 * ButterKnife's DebouncingOnClickListener, so rapid repeated taps are collapsed into one.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingClickListener extends DebouncingOnClickListener {
    final MyCenterFragment_ViewBinding binding;
    final MyCenterFragment fragment;

    SettingClickListener(MyCenterFragment_ViewBinding myCenterFragment_ViewBinding, MyCenterFragment myCenterFragment) {
        this.binding = myCenterFragment_ViewBinding;
        this.fragment = myCenterFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onShowSetting();
    }
}
