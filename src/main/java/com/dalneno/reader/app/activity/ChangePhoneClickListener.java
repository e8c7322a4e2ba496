/*
 * Forwards a debounced click to the account screen's change-phone handler. The butterknife base
 * class ignores further clicks until its re-enable task runs on the main thread.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangePhoneClickListener extends DebouncingOnClickListener {
    final AccountManageActivity_ViewBinding binding;
    final AccountManageActivity activity;

    ChangePhoneClickListener(AccountManageActivity_ViewBinding binding, AccountManageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickChangePhone();
    }
}
