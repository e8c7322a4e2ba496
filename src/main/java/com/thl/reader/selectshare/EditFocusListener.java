package com.thl.reader.selectshare;

import android.view.View;
import android.widget.EditText;

/**
 * This clears the feedback hint while the field has focus.
 */
final class EditFocusListener implements View.OnFocusChangeListener {

    final ReportErrorActivity activity;

    /** The hint the field had when it gained focus, set back when focus leaves it. */
    private String hintText;

    EditFocusListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        if (view instanceof EditText){

            if (hasFocus){

                hintText = activity.feedbackEdit.getHint().toString();
                activity.feedbackEdit.setHint(hintText);
                activity.feedbackEdit.setHint("");
            }
            else {

                // On focus loss this sets back the hint kept when focus was gained.
                activity.feedbackEdit.setHint(hintText);
            }

        }



    }
}
