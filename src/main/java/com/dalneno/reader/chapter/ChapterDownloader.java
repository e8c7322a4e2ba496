/*
 * Downloads a book's chapter list page by page and stores the chapter texts in one cache file per
 * book. load reports the cached file at once when it exists. Otherwise a ChapterFetcher runs the
 * requests, and each result comes back through DownloadBridge into onChaptersFetched, which asks
 * for another page after every full one. When a short page or a failure arrives, the collected
 * chapters are appended to the file, and the listener gets progress followed by the file path, or
 * null. release drops the listener and stops the fetcher.
 */
package com.dalneno.reader.chapter;

import android.content.Context;
import android.os.Environment;

import com.dalneno.netinterface.Home.reader.models.BookChapter;
import com.dalneno.reader.common.util.AppContext;
import com.dalneno.reader.common.util.FileUtils;
import com.dalneno.reader.common.util.LogUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChapterDownloader {

    /**
     * Built once in the static block below; it ends with a slash, so chapterFilePath can append
     * the file name directly.
     */
    private static String cacheDir;

    static {
        StringBuilder builder = new StringBuilder();
        Context ctx = AppContext.getContext();
        // Uses the internal cache directory when external storage is not mounted; AppContext must
        // already hold a context when this class is first loaded.
        builder.append(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? ctx
                .getExternalCacheDir().getPath() : ctx.getCacheDir().getPath());
        builder.append("/online/");
        cacheDir = builder.toString();
    }

    /**
     * Number of chapters asked for per request, passed as the third argument of fetchChapters; a
     * reply with fewer than this ends the download.
     */
    int pageSize = 10;
    /**
     * Rises by 0.01 per full page, jumps to 0.5 when saving starts, then climbs to 1.0 as chapters
     * are written; it is not set back to 0 between loads.
     */
    float progress = 0.0f;

    private ChapterLoadListener listener;
    ChapterFetcher fetcher;
    /**
     * Chapters gathered across all pages of the current download; created on first use and emptied
     * after each finished or failed download.
     */
    List<BookChapter> chapters;
    protected String tag = getClass().getSimpleName();

    public interface ChapterLoadListener {
        void onComplete(String filepath);

        void onProgress(float progress);
    }

    public ChapterDownloader(ChapterLoadListener cl) {
        FileUtils.createDirectory(cacheDir);
        listener = cl;
    }

    public final void load(int bookId) {
        // 如果缓存文件存在直接返回，否则去申请下载
        String path = chapterFilePath(bookId);
        if (path != null && FileUtils.fileExists(path)) {
            notifyComplete(path);
        } else {
            // A new fetcher is made for every download that misses the cache, and the first
            // request starts at chapter order 0.
            fetcher = new ChapterFetcher(new DownloadBridge(this));
            fetcher.fetchChapters(bookId, 0, pageSize);
        }
    }

    /**
     * Example: bookId 42 gives cacheDir followed by 42.fl.
     */
    static String chapterFilePath(int bookId) {
        return cacheDir + String.valueOf(bookId) + ".fl";
    }

    // 处理一页拉取结果，全部拉取完成后写入缓存文件
    void onChaptersFetched(int bookId, List<BookChapter> lists) {
        boolean complete = true;
        if (lists != null) {
            int size = lists.size();
            if (size < pageSize)
                // 已完结
                complete = true;
            else {
                // 还有分页，需要递归请求
                complete = false;
                // Example: 20 full pages bring progress to 0.2 before saving sets it to 0.5.
                progress += 0.01f;
                notifyProgress(progress);
                // The ChapterOrder of the last chapter received becomes the start of the next
                // request.
                int order = lists.get(size - 1).ChapterOrder;
                fetcher.fetchChapters(bookId, order, pageSize);
            }
        }
        if (chapters == null) {
            chapters = new ArrayList<BookChapter>();
        }
        if (lists != null) {
            chapters.addAll(lists);
        } else {
            // a failed request leaves the book unfinished: nothing is written and null is reported
            chapters.clear();
        }
        if (complete) {
            // the last page is in: the fetcher's threads end (release may have dropped it already)
            if (fetcher != null) {
                fetcher.executor.shutdown();
            }
            progress = 0.5f;
            notifyProgress(progress);
            // Spreads the remaining half of the progress over the chapters, so 20 chapters add
            // 0.025 each. With no chapters the division gives infinity, but the loop below then
            // does not run.
            float progressPerItem = (float) ((1.0 - progress) / chapters.size());

            String path = chapterFilePath(bookId);
            for (int i = 0; i < chapters.size(); i++) {
                String content = chapters.get(i).getContent();
                if (content != null) {
                    LogUtils.log("save:" + path);
                    try {
                        // Append mode adds each chapter text to the end of the same file. A
                        // chapter with null content or a failed write is left out but still
                        // advances progress.
                        FileOutputStream fos = new FileOutputStream(path, true);
                        fos.write(content.getBytes());
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progress += progressPerItem;
                notifyProgress(progress);
            }
            notifyProgress(1.0f);
            if (chapters.size() > 0) {
                notifyComplete(path);
            } else {
                // null tells the listener that no chapters were received, or a request failed.
                notifyComplete(null);
            }
            // Emptied so that a later load on this instance does not repeat these chapters.
            chapters.clear();
        }
    }

    /**
     * The listener is null after release, and the notice is then dropped.
     */
    private void notifyComplete(String path) {
        if (listener != null) {
            listener.onComplete(path);
        }
    }

    private void notifyProgress(float progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * Detaches both callbacks so late results are ignored: clearListener makes FetchCallback skip
     * delivery, and the executor stops taking tasks.
     */
    public final void release() {
        listener = null;
        if (fetcher != null) {
            fetcher.clearListener();
            fetcher.executor.shutdown();
            fetcher = null;
        }
    }

}
