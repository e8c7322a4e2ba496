/*
 * Shows each BookCategory's Name in item_recommend_category. With no child click listener
 * registered, a tap on a category reaches only the adapter's item click listener.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.reader.models.BookCategory;
import com.dalneno.reader.app.R;

import java.util.List;

/**
 * The book categories above the recommend page.
 */
public class RecommendHeadAdapter extends BaseQuickAdapter<BookCategory, BaseViewHolder> {

    public RecommendHeadAdapter(List<BookCategory> categories) {
        super(R.layout.item_recommend_category, categories);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCategory item) {
        helper.setText(R.id.tv_name, item.Name);
    }
}
