/*
 * Shows a confirm/cancel dialog built from a layout and reports the user's choice to a listener.
 * On confirm, the listener also receives whether the check view is selected at that moment. The
 * check view starts unselected and has its own click listener; confirm and cancel are routed
 * through this class's onClick.
 */
package com.dalneno.reader.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dalneno.reader.app.R;

public final class BookEditDialog extends AlertDialog implements View.OnClickListener {

    // Members.
    // |--view
    private Context context;
    private View sureView;
    private View cancelView;
    private View checkView;

    // |--listener
    public interface BookEditListener {
        void onConfirm(boolean isSelected);
        void onCancel();
    }

    /**
     * Assigned by the caller after construction; while it is null, confirm and cancel taps do
     * nothing.
     */
    public BookEditListener listener;

    public BookEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.book_edit_alertdialog_layout);

        sureView = findViewById(R.id.tv_sure);
        cancelView = findViewById(R.id.tv_cancel);
        checkView = findViewById(R.id.iv_check);

        // Starts unselected, so confirm reports false unless the check view's own listener has
        // selected it since.
        checkView.setSelected(false);
        checkView.setOnClickListener(new CheckViewClickListener(this));
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; any other view id falls through without calling the
        // listener.
        switch (view.getId()) {
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onConfirm(checkView.isSelected());
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }
}
