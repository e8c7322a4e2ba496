/*
 * Lists each CartoonChapter's ChapterName in item_comics_chapter and registers the name view for
 * child clicks. A tap therefore goes to the adapter's OnItemChildClickListener with the row's
 * position, not to the item click listener.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;
import com.dalneno.reader.app.R;

import java.util.List;

/**
 * A comic's chapters by name; a tap reports a child click.
 */
public class ComicsDetailChapterAdapter extends BaseQuickAdapter<CartoonChapter, BaseViewHolder> {

    public ComicsDetailChapterAdapter(List<CartoonChapter> chapters) {
        super(R.layout.item_comics_chapter, chapters);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartoonChapter item) {
        helper.setText(R.id.tv_chapter_name, item.ChapterName)
                .addOnClickListener(R.id.tv_chapter_name);
    }
}
