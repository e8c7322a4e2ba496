/*
 * Lists importable book files in sections with icon, name, size and modification date. Books
 * already in the library show a label in place of the check box; the rest show a check box whose
 * selected state follows the file's add state.
 */
package com.dalneno.reader.app.Adapter.localbook;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;

import java.util.List;

public class ImportBookAdapter extends BaseSectionQuickAdapter<BookFileSection, BaseViewHolder> {

    public ImportBookAdapter(List<BookFileSection> data) {
        super(R.layout.item_local_import_book, R.layout.header_local_import, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookFileSection item) {
        BookFile bookFile = item.t;
        // Unlike the directory adapter, this assumes every row has a non-null extension; a null
        // ext would throw NullPointerException here.
        if (bookFile.ext.equals("ebk"))
            helper.setImageResource(R.id.icon_view, R.drawable.book_icon_ebk);
        else
            helper.setImageResource(R.id.icon_view, R.drawable.book_icon_txt);

        helper.setText(R.id.tv_book_name, bookFile.name);
        helper.setText(R.id.tv_file_size, bookFile.fileSize());
        helper.setText(R.id.tv_modify_date, bookFile.date);

        View checkView = helper.getView(R.id.iv_check);
        View alreadyAddedView = helper.getView(R.id.tv_alreadyadded);
        // When the layout lacks either view, the check and already-added state is left untouched.
        if (checkView != null && alreadyAddedView != null) {
            if (bookFile.isAddBook()) {
                checkView.setVisibility(View.GONE);
                alreadyAddedView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.VISIBLE);
                alreadyAddedView.setVisibility(View.GONE);
                // The selected flag is on only when the add state equals BOOK_STATE_SELECTED, so
                // other states show an unchecked box.
                checkView.setSelected(bookFile.getAddBookState() == BookFile.BOOK_STATE_SELECTED);
                // Routes taps on the check box to the adapter's item-child-click listener; rows
                // already added never register it.
                helper.addOnClickListener(R.id.iv_check);
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BookFileSection item) {
        helper.setText(R.id.tv_title, item.header);
    }
}
