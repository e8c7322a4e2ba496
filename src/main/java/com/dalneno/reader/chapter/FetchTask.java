/*
 * Runnable queued on the fetcher's executor. Running it issues one BookApi range request for the
 * fetcher's current book, using the indexes captured at creation, and FetchCallback receives the
 * reply.
 */
package com.dalneno.reader.chapter;

import com.dalneno.netinterface.Home.reader.BookApi;

final class FetchTask implements Runnable {

    final ChapterFetcher owner;
    final int startIndex;
    final int endIndex;

    FetchTask(ChapterFetcher fetcher, int startIndex, int endIndex) {
        owner = fetcher;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void run() {
        BookApi.getBookChapterRange(owner.bookId, startIndex, endIndex, new FetchCallback(this));
    }

}
