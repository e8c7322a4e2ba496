/*
 * Runs chapter range requests on a pool of five threads and hands each result to the
 * ChapterCallback given at construction. bookId holds the book of the latest fetchChapters call,
 * which FetchTask and FetchCallback read when they run.
 */
package com.dalneno.reader.chapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChapterFetcher {

    ChapterCallback listener;
    protected ExecutorService executor;
    int bookId;

    public ChapterFetcher(ChapterCallback callback) {
        listener = callback;
        executor = Executors.newFixedThreadPool(5);
    }

    public final void fetchChapters(int bookId, int startIndex, int endIndex) {
        this.bookId = bookId;

        executor.execute(new FetchTask(this, startIndex, endIndex));
    }

    public final void clearListener() {
        listener = null;
    }

}
