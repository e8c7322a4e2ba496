/*
 * Shows the error report screen: eight check boxes for error kinds, a free-text field, a commit
 * button, a tv_qq text that can be copied and a close control. onCreate wires each view to a small
 * listener class that holds this activity and reads its package-private feedbackEdit, checkBoxes
 * and logTag. CheckedChangeListener keeps checkBoxes current so that CommitClickListener can build
 * the report from it. onResume reapplies the immersive full-screen flags each time the screen
 * returns, and finish always adds the exit animation.
 */
package com.thl.reader.selectshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;

import java.util.ArrayList;
import java.util.List;

public class ReportErrorActivity extends AppCompatActivity {

    /**
     * Package-private so the listener classes log under this activity's simple class name.
     */
    final String logTag = this.getClass().getSimpleName();

    EditText feedbackEdit;
    private Button commitButton;
    private RelativeLayout rootLayout;
    /**
     * Filled and emptied only by CheckedChangeListener; a fresh list is created in each onCreate.
     */
    List<CheckBox> checkBoxes ;

    /**
     * These are created during field initialisation, before onCreate, but they read the activity's
     * fields only when a callback fires, which is after onCreate has assigned them.
     */
    private View.OnFocusChangeListener focusChangeListener = new EditFocusListener(this);
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);

    public static void start(Context context){

        Intent intent = new Intent(context, ReportErrorActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_error);

        checkBoxes = new ArrayList<>();

        int[] cbIds = {
                R.id.cb_01,
                R.id.cb_02,
                R.id.cb_03,
                R.id.cb_04,
                R.id.cb_05,
                R.id.cb_06,
                R.id.cb_07,
                R.id.cb_08
        };
        // Ids missing from the layout are skipped. feedbackEdit and commitButton are not checked
        // for null, so the layout must contain them.
        for(int id:cbIds){
            CheckBox cb = findViewById(id);
            if (cb != null) {
                cb.setOnCheckedChangeListener(checkedChangeListener);
            }
        }

        feedbackEdit = findViewById(R.id.et_report_content);
        feedbackEdit.setOnFocusChangeListener(focusChangeListener);

        commitButton = findViewById(R.id.btn_commit_feedback);
        commitButton.setOnClickListener(new CommitClickListener(this));

        rootLayout = findViewById(R.id.rl_report_error);

        TextView tvQq = findViewById(R.id.tv_qq);
        if (tvQq != null) {
            tvQq.setOnClickListener(new QqClickListener(this));
        }

        TextView closeTextView = findViewById(R.id.tv_click_close);
        if (closeTextView != null) {
            closeTextView.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        // Set again on every resume, this hides the status and navigation bars; with
        // IMMERSIVE_STICKY, an edge swipe shows them only for a short time.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, so the exit animation is applied even when the
        // system back action finishes the activity.
        overridePendingTransition(0, R.anim.activity_exist_to_bottom);
    }

    final void closeWithAnimation(){

        // finish already sets this same transition, so the second override below repeats the same
        // values.
        finish();
        overridePendingTransition(0, R.anim.activity_exist_to_bottom);
    }
}
