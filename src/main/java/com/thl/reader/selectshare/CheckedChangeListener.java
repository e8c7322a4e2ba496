/*
 * Keeps the activity's checkBoxes list in step with the report check boxes. A box is appended when
 * it becomes checked and removed when it is unchecked, so the list holds exactly the checked boxes
 * in the order they were checked.
 */
package com.thl.reader.selectshare;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ReportErrorActivity activity;

    CheckedChangeListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

        // Compound buttons that are not CheckBoxes are ignored.
        if (compoundButton instanceof CheckBox){

            if (isCheck){
                activity.checkBoxes.add((CheckBox) compoundButton);
            }
            else {
                activity.checkBoxes.remove(compoundButton);
            }

        }
    }
}
