package com.thl.reader.selectshare;

import android.view.View;
import android.widget.EditText;

/**
 * This clears the feedback hint while the field has focus.
 */
final class EditFocusListener implements View.OnFocusChangeListener {

    final ReportErrorActivity activity;

    EditFocusListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        if (view instanceof EditText){

            if (hasFocus){

                String hintText = activity.feedbackEdit.getHint().toString();
                activity.feedbackEdit.setHint(hintText);
                activity.feedbackEdit.setHint("");
            }
            else {

                // On focus loss this sets back the current hint. By then that hint is the empty
                // string set when focus was gained.
                String hintText = activity.feedbackEdit.getHint().toString();
                activity.feedbackEdit.setHint(hintText);
            }

        }



    }
}
