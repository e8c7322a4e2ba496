/*
 * Sends the feedback text through FeedbackApi.sendFeedback on whatever thread runs it, then logs
 * the returned response under the activity's log tag.
 */
package com.thl.reader.selectshare;

import android.util.Log;

import com.dalneno.netinterface.Home.reader.FeedbackApi;

import okhttp3.Response;

final class FeedbackSubmitTask implements Runnable {

    final ReportErrorActivity activity;

    final String text;

    FeedbackSubmitTask(ReportErrorActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {

        // This call blocks until it returns, which is why CommitClickListener runs this task on
        // its own thread.
        Response feedbackResult = FeedbackApi.sendFeedback(text);

        Log.d(activity.logTag, "response:"+feedbackResult);
    }
}
