package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.reader.app.R;
import com.thl.reader.db.MyBook;

/**
 * The user's books: each one's name and author, with a button that opens it.
 */
public class MyBookAdapter extends BaseQuickAdapter<MyBook, BaseViewHolder> {

    public MyBookAdapter() {
        super(R.layout.item_my_book, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBook item) {
        helper.setText(R.id.tv_name, item.getBookName())
                .setText(R.id.tv_author, item.getAuthor())
                .addOnClickListener(R.id.tv_read);
    }
}
