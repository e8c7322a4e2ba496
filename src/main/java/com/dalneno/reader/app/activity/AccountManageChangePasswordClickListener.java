/*
 * Routes a debounced click to the account screen's change-password handler. The butterknife base
 * class drops repeat clicks until its posted re-enable task runs, and only then calls doClick.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AccountManageChangePasswordClickListener extends DebouncingOnClickListener {
    final AccountManageActivity_ViewBinding binding;
    final AccountManageActivity activity;

    AccountManageChangePasswordClickListener(AccountManageActivity_ViewBinding binding, AccountManageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickChangePassword();
    }
}
