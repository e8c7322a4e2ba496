/*
 * List entry for a sectioned adapter that is either a header with a title or a wrapped BookFile,
 * plus a separate itemCount field.
 */
package com.dalneno.reader.app.module;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：BookFileSection
 */

public class BookFileSection extends SectionEntity<BookFile> {
    public long itemCount;

    public BookFileSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BookFileSection(BookFile item) {
        super(item);
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
