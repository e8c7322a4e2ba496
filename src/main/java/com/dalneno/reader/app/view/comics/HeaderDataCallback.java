/*
 * Network callback that casts the parsed result to a List. When the list is non-empty, it posts a
 * SetHeaderDataRunnable to the main thread, which hands the list to the header view's category
 * adapter.
 */
package com.dalneno.reader.app.view.comics;

import okhttp3.Response;

import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.netinterface.ResponseParser;

import java.util.List;

final class HeaderDataCallback
        implements ResponseParser.ResponseCallback {

    final ComicsHeaderView headerView;

    HeaderDataCallback(ComicsHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onResponse(Response response, Object result, Exception exception) {
        List bookTypes = (List) result;
        // The exception argument is not read; a null or empty list leaves the header unchanged.
        if (bookTypes != null && bookTypes.size() > 0) {
            ThreadUtil.postToMain(new SetHeaderDataRunnable(this, bookTypes));
        }
    }
}
