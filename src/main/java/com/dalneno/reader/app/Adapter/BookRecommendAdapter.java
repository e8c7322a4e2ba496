/*
 * Fills item_book_recommend with each recommended book's Name and nothing else.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.reader.models.BookRecommend;
import com.dalneno.reader.app.R;

import java.util.List;

/**
 * The books recommended on a book's detail screen.
 */
public class BookRecommendAdapter extends BaseQuickAdapter<BookRecommend, BaseViewHolder> {

    public BookRecommendAdapter(List<BookRecommend> books) {
        super(R.layout.item_book_recommend, books);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookRecommend item) {
        // No child click listener is registered, so a tap on a row reaches only the adapter's item
        // click listener, with that row's position.
        helper.setText(R.id.tv_name, item.Name);
    }
}
