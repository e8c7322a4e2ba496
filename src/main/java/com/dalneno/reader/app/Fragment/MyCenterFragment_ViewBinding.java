/*
 * Binds MyCenterFragment's views and click handlers to an inflated layout, and clears them again
 * on unbind. Each clickable view is kept in a field so that unbind can detach its listener. Each
 * lookup uses the findRequired helpers, which throw when an id is not found, and a second unbind
 * throws IllegalStateException.
 */
package com.dalneno.reader.app.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.reader.app.R;

public class MyCenterFragment_ViewBinding implements Unbinder {
    private MyCenterFragment target;

    @UiThread
    public MyCenterFragment_ViewBinding(MyCenterFragment target, View source) {
        this.target = target;
        // Assigns the three display views straight into the fragment's package-private fields.
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvMoreUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_user_info, "field 'tvMoreUserInfo'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", SimpleDraweeView.class);
        // Each of the five clickable views gets its own listener object, which receives both this
        // binding and the fragment.
        View view = Utils.findRequiredView(source, R.id.vg_login, "method 'onLoginButtonClick'");
        this.loginView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_my_book, "method 'onShowMyBook'");
        this.myBookView = view;
        view.setOnClickListener(new MyBookClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onShowSetting'");
        this.settingView = view;
        view.setOnClickListener(new SettingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onShowHelp'");
        this.helpView = view;
        view.setOnClickListener(new HelpClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onShowFeedback'");
        this.feedbackView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCenterFragment target = this.target;
        // A null target means unbind already ran, so the repeated call fails fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled first so that any later call sees the cleared state.
            this.target = null;
            target.tvNickName = null;
            target.tvMoreUserInfo = null;
            target.iconView = null;
            loginView.setOnClickListener(null);
            loginView = null;
            myBookView.setOnClickListener(null);
            myBookView = null;
            settingView.setOnClickListener(null);
            settingView = null;
            helpView.setOnClickListener(null);
            helpView = null;
            feedbackView.setOnClickListener(null);
            feedbackView = null;
        }
    }

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View loginView;
    private View myBookView;
    private View settingView;
    private View helpView;
    private View feedbackView;
}
