/*
 * Shows the folders and book files of a local directory as a sectioned list, with header rows
 * titled from the section header and content rows built from the wrapped BookFile.
 */
package com.dalneno.reader.app.Adapter.localbook;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.BookFile;
import com.dalneno.reader.app.module.BookFileSection;

import java.util.List;

public class DirectoryAdapter extends BaseSectionQuickAdapter<BookFileSection, BaseViewHolder> {

    public DirectoryAdapter(List<BookFileSection> data) {
        super(R.layout.item_local_import_directory, R.layout.header_local_import, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookFileSection item) {
        BookFile bookFile = item.t;
        View countView = helper.getView(R.id.tv_item_count);
        // A null extension marks the row as a directory; any non-null extension is a book file,
        // where "ebk" gets its own icon and every other extension gets the txt icon.
        if (bookFile.ext != null) {
            if (bookFile.ext.equals("ebk"))
                helper.setImageResource(R.id.icon_view, R.drawable.book_icon_ebk);
            else
                helper.setImageResource(R.id.icon_view, R.drawable.book_icon_txt);
            // The count view is hidden here and shown again for directories, because recycled rows
            // keep whatever visibility they last had.
            countView.setVisibility(View.GONE);
        } else {
            helper.setImageResource(R.id.icon_view, R.drawable.directory_icon);
            // The count comes from the section's getItemCount(), e.g. 12 becomes "12项".
            helper.setText(R.id.tv_item_count, String.valueOf(item.getItemCount()) + "项");
            countView.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, bookFile.name);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BookFileSection item) {
        helper.setText(R.id.tv_title, item.header);
    }
}
