/*
 * Adapts ChapterCallback to ChapterDownloader, forwarding each fetched page, or the null from a
 * failure, to onChaptersFetched.
 */
package com.dalneno.reader.chapter;

import com.dalneno.netinterface.Home.reader.models.BookChapter;

import java.util.List;

final class DownloadBridge implements ChapterCallback {

    final ChapterDownloader owner;

    DownloadBridge(ChapterDownloader downloader) {
        owner = downloader;
    }

    @Override
    public final void onChaptersLoaded(int bookId, List<BookChapter> lists) {
        owner.onChaptersFetched(bookId, lists);
    }

}
