/*
 * Runnable that passes the loaded rows to the callback held by its LoadFilesTask.
 */
package com.dalneno.reader.app.Fragment.localbook;

import java.util.List;

final class PostResultTask implements Runnable {

    final LoadFilesTask task;
    final List files;

    PostResultTask(LoadFilesTask loadFilesTask, List list) {
        this.task = loadFilesTask;
        this.files = list;
    }

    @Override
    public final void run() {
        task.callback.onLoaded(files);
    }
}
