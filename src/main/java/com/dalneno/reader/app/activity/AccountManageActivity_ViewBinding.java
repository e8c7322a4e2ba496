/*
 * The constructor looks up tv_phone into phoneView and attaches listeners that call the activity's
 * two handlers to the change-password and change-phone rows. It keeps those rows so that unbind
 * can detach them; unbind drops every reference and may run only once.
 */
package com.dalneno.reader.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;

/**
 * Binds the phone number of an AccountManageActivity and sends its two lines' clicks to it.
 */
public class AccountManageActivity_ViewBinding implements Unbinder {
    private AccountManageActivity target;
    private View changePasswordView;
    private View changePhoneView;

    @UiThread
    public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when tv_phone is missing or is not a TextView; the quoted
        // text names the field in that error.
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClickChangePassword'");
        changePasswordView = view;
        view.setOnClickListener(new AccountManageChangePasswordClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'onClickChangePhone'");
        changePhoneView = view;
        view.setOnClickListener(new ChangePhoneClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManageActivity target = this.target;
        // A second unbind is an error rather than a no-op, because target is set to null just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        // The listeners were built with the activity, so removing them from the rows stops those
        // views from still referring to it.
        changePasswordView.setOnClickListener(null);
        changePhoneView.setOnClickListener(null);
    }
}
