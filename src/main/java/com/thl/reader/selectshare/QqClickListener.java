/*
 * Copies the text of a clicked TextView to the system clipboard and shows a short toast confirming
 * the copy; clicks on views that are not TextViews do nothing.
 */
package com.thl.reader.selectshare;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.reader.bookreader.R;

final class QqClickListener implements View.OnClickListener {

    final ReportErrorActivity activity;

    QqClickListener(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (view instanceof TextView){

            TextView tvQQ = (TextView)view;
            // String.valueOf turns the view's CharSequence into a plain String, including styled
            // text.
            String strCopy = String.valueOf(tvQQ.getText());

            ClipboardManager myClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces whatever the clipboard held with this plain text.
            myClipboard.setText(strCopy);
            Toast.makeText(activity, activity.getResources().getString(R.string.qq_copied_to_clipboard)
                    , Toast.LENGTH_SHORT).show();
        }
    }
}
