/*
 * Fills item_recommend_book with each BookBaseInfo's Name field and the text from getAuthorName.
 * The grid shows the list given to the constructor, whichever screen filled it.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.R;

import java.util.List;

/**
 * A grid of books: a category's, a tag's or a search's.
 */
public class RecommendCategoryAdapter extends BaseQuickAdapter<BookBaseInfo, BaseViewHolder> {

    public RecommendCategoryAdapter(List<BookBaseInfo> books) {
        super(R.layout.item_recommend_book, books);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBaseInfo item) {
        helper.setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_author, item.getAuthorName());
    }
}
