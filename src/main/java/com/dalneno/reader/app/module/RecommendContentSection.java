package com.dalneno.reader.app.module;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：RecommendContentSection
 * A row of the recommend page: a tag's header, or one of its books.
 */

public class RecommendContentSection extends SectionEntity<BookBaseInfo> {
    /**
     * id and hasMore are set only for headers; book rows keep 0 and false.
     */
    private int id;
    /** Whether the tag has more books than the page shows, so its header offers "more". */
    public boolean hasMore;

    public RecommendContentSection(boolean isHeader, String header, int id, boolean hasMore) {
        super(isHeader, header);
        this.id = id;
        this.hasMore = hasMore;
    }

    public RecommendContentSection(BookBaseInfo book) {
        // This makes a book row, not a header.
        super(book);
    }

    /** The tag's id. */
    public int getId() {
        return id;
    }
}
