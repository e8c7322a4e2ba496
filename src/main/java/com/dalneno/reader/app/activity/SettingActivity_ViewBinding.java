/*
 * Looks up six rows of a settings screen in the source view and stores three of them (user info,
 * account, logout) in the activity's fields. Every row gets a click listener built from this
 * binding and the activity. The binding keeps its own reference to each row so that unbind can
 * detach all six listeners. unbind clears the target first and throws if the target is already
 * null, so it may run only once.
 */
package com.dalneno.reader.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;

/**
 * Binds the rows of a SettingActivity and sends their clicks to it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    private View userInfoView;
    private View accountView;
    private View cleanCacheView;
    private View checkUpdateView;
    private View aboutView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // The target is kept so unbind can clear its fields; a null target afterwards marks the
        // binding as cleared.
        this.target = target;
        // findRequiredView fails with this description when the id is not in the layout, so a
        // layout missing any of the six rows stops binding here.
        View view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'userInfoView' and method 'onClickUserInfo'");
        target.userInfoView = view;
        userInfoView = view;
        view.setOnClickListener(new SettingUserInfoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'accountView' and method 'onClickAccount'");
        target.accountView = view;
        accountView = view;
        view.setOnClickListener(new SettingAccountClickListener(this, target));
        // The clean-cache, check-update and about rows go into no activity field; unbind reaches
        // them only through the binding's own fields.
        view = Utils.findRequiredView(source, R.id.tv_clean_cache, "method 'onClickCleanCache'");
        cleanCacheView = view;
        view.setOnClickListener(new SettingCleanCacheClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onClickCheckUpdate'");
        checkUpdateView = view;
        view.setOnClickListener(new SettingCheckUpdateClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClickAbout'");
        aboutView = view;
        view.setOnClickListener(new SettingAboutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logoutView' and method 'onClickLogout'");
        target.logoutView = view;
        logoutView = view;
        view.setOnClickListener(new SettingLogoutClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes a second unbind fail at the check above
        // instead of running the cleanup again.
        this.target = null;

        target.userInfoView = null;
        target.accountView = null;
        target.logoutView = null;
        // Listeners are removed from all six rows, including those the activity never held, so no
        // row keeps a listener that refers to the activity.
        userInfoView.setOnClickListener(null);
        accountView.setOnClickListener(null);
        cleanCacheView.setOnClickListener(null);
        checkUpdateView.setOnClickListener(null);
        aboutView.setOnClickListener(null);
        logoutView.setOnClickListener(null);
    }
}
