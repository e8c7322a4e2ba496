/*
 * Handles the reply to one range request. It casts the parsed object to BookChapterList and passes
 * its list, or null when nothing was parsed, to the fetcher's callback with the fetcher's book id.
 */
package com.dalneno.reader.chapter;

import okhttp3.Response;

import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.ResponseParser;

final class FetchCallback implements ResponseParser.ResponseCallback {

    final FetchTask task;

    FetchCallback(FetchTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Response response, Object obj, Exception exception) {
        BookChapterList list = (BookChapterList) obj;
        // A null listener means the fetcher was released, so the result is dropped.
        if (task.owner.listener != null) {
            if (list != null) {
                task.owner.listener.onChaptersLoaded(task.owner.bookId, list.getList());
            } else {
                // 获取失败
                task.owner.listener.onChaptersLoaded(task.owner.bookId, null);
            }

        }
    }

}
