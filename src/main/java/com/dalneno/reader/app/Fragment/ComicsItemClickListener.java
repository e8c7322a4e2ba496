/*
 * Opens the comic detail screen for a tapped cartoon, reading the item from the comics adapter's
 * data and launching from the fragment's activity.
 */
package com.dalneno.reader.app.Fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.reader.app.Adapter.ComicsAdapter;
import com.dalneno.reader.app.activity.ComicsDetailActivity;

import java.util.List;

final class ComicsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    ComicsItemClickListener(ComicsFragment comicsFragment, ComicsAdapter comicsAdapter) {
        this.fragment = comicsFragment;
        this.adapter = comicsAdapter;
    }

    private final ComicsFragment fragment;
    private final ComicsAdapter adapter;

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        List<Cartoon> datas = this.adapter.getData();
        // Positions at or past the end of the data do nothing; with 20 cartoons, positions 0 to 19
        // open a detail screen and position 20 is ignored.
        if (i < datas.size()) {
            Cartoon cartoon = datas.get(i);
            ComicsDetailActivity.launch(fragment.getActivity(), cartoon);
        }
    }
}
