/*
 * Receives the chapters fetched for a book id; FetchCallback passes null when a request fails.
 */
package com.dalneno.reader.chapter;

import com.dalneno.netinterface.Home.reader.models.BookChapter;

import java.util.List;

/**
 * 章节拉取完成
 */
public interface ChapterCallback {

    void onChaptersLoaded(int bookId, List<BookChapter> lists);
}
