/*
 * Grid adapter of Cartoon items that starts with no data. Each cell gets the comic's Name and
 * NewestChapterName as text, and its Cover is handed to ImageLoader for iv_cover.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.ui.ImageLoader;

/**
 * The comics grid: each comic's cover, name and newest chapter.
 */
public class ComicsAdapter extends BaseQuickAdapter<Cartoon, BaseViewHolder> {

    public ComicsAdapter() {
        // A null list makes BaseQuickAdapter start with an empty list of its own.
        super(R.layout.item_comics, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Cartoon item) {
        helper.setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_newest, item.NewestChapterName);
        ImageLoader.load(item.Cover, helper.getView(R.id.iv_cover));
    }
}
