/*
 * Binds each BookFile to item_book, showing its name and, only while editMode is true, a check box
 * whose selected state follows the book's isEditSelect flag.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.BookFile;

import java.util.List;

/**
 * The bookshelf's books; in edit mode each shows its check box, which reports a child click.
 */
public class BookAdapter extends BaseQuickAdapter<BookFile, BaseViewHolder> {

    private boolean editMode;

    public BookAdapter(List<BookFile> books) {
        super(R.layout.item_book, books);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag. Rows already drawn keep their old check box visibility until the
     * caller notifies the adapter, so that convert runs again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookFile item) {
        helper.setText(R.id.tv_name, item.getName())
                .setVisible(R.id.iv_check, editMode)
                .addOnClickListener(R.id.iv_check);
        helper.getView(R.id.iv_check).setSelected(item.isEditSelect);
    }
}
