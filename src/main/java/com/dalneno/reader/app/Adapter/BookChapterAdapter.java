/*
 * Fills item_book_chapter with each BookChapter's Name. No child click listener is added, so a tap
 * reaches only the adapter's item click listener.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.reader.models.BookChapter;
import com.dalneno.reader.app.R;

import java.util.List;

/**
 * The chapters of a book in BookCategoryActivity.
 */
public class BookChapterAdapter extends BaseQuickAdapter<BookChapter, BaseViewHolder> {

    public BookChapterAdapter(List<BookChapter> chapters) {
        super(R.layout.item_book_chapter, chapters);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChapter item) {
        // Name is a public field; a null name leaves the text view empty.
        helper.setText(R.id.tv_chapter_name, item.Name);
    }
}
