/*
 * Turns the checked boxes and the typed text into a single feedback string when commit is clicked.
 * It sends that string on a new thread through FeedbackSubmitTask, then closes the activity at
 * once without waiting for the result. Each checked box is mapped by view id to a string resource,
 * and each entry ends with a semicolon.
 */
package com.thl.reader.selectshare;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.dalneno.reader.bookreader.R;

final class CommitClickListener implements View.OnClickListener {

    final ReportErrorActivity activity;

    CommitClickListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        String strFeedback = "";

        // The list order is the order the boxes were checked, so the reasons appear in that order
        // rather than in id order.
        for (int i=0; i<activity.checkBoxes.size(); i++){

            CheckBox currentCb = activity.checkBoxes.get(i);

            int currentId = currentCb.getId();

            String txtError = null;
            if (currentId == R.id.cb_01){
                txtError = activity.getResources().getString(R.string.content_loading_failed);
            }
            else if (currentId == R.id.cb_02){
                txtError = activity.getResources().getString(R.string.typos_error);
            }
            else if (currentId == R.id.cb_03){
                txtError = activity.getResources().getString(R.string.category_error);
            }
            else if (currentId == R.id.cb_04){
                txtError = activity.getResources().getString(R.string.compose_type_error);
            }
            else if (currentId == R.id.cb_05){
                txtError = activity.getResources().getString(R.string.empty_content);
            }
            else if (currentId == R.id.cb_06){
                txtError = activity.getResources().getString(R.string.repeat_content);
            }
            else if (currentId == R.id.cb_07){
                txtError = activity.getResources().getString(R.string.content_error);
            }
            else if (currentId == R.id.cb_08){
                txtError = activity.getResources().getString(R.string.bad_content);
            }

            // For example, checking cb_02 and then cb_05 gives the typos_error text, a semicolon,
            // the empty_content text, and a semicolon.
            strFeedback += txtError + ";";
            Log.d(activity.logTag, "strFeedback ----------> " + strFeedback);
        }

        String strContent = activity.feedbackEdit.getText().toString();
        // With typed text and no boxes checked, strContent stays exactly the typed text. With
        // typed text and boxes checked, it becomes the reasons followed by the text in 《》 and a
        // semicolon, as in A;B;《text》;.
        if (!TextUtils.isEmpty(strContent)){
            if (!TextUtils.isEmpty(strFeedback)){
                strContent = strFeedback + "《" + strContent + "》;";
            }
        }
        else {
            // With an empty field the reasons are still followed by empty brackets, so committing
            // with nothing checked and nothing typed sends 《》;.
            strContent = strFeedback + "《" + strContent + "》;";
        }

        // The network call runs off the UI thread; closing the activity right after does not stop
        // it.
        Thread feedbackThread = new Thread(new FeedbackSubmitTask(activity, strContent));
        feedbackThread.start();

        activity.closeWithAnimation();
    }
}
