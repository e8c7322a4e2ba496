/*
 * Connects a MyInfoActivity to its layout: the head image and nickname views go into its fields,
 * and the three profile lines get listeners bound to the activity's click methods. Unbind clears
 * the fields and detaches the listeners in reverse.
 */
package com.dalneno.reader.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalneno.reader.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the head image and nickname of a MyInfoActivity and sends its lines' clicks to it.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound, which makes a second unbind throw.
     */
    private MyInfoActivity target;
    private View userIconView;
    private View nicknameLineView;
    private View moreUserInfoView;

    @UiThread
    public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
        this.target = target;
        // The image view itself has no click listener; clicks land on its enclosing line, bound
        // below.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iconView'", SimpleDraweeView.class);
        target.nicknameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameView'", TextView.class);
        // The click lines have no activity field, so they are held here for unbind to detach.
        View view = Utils.findRequiredView(source, R.id.vg_user_icon, "method 'onClickUserIcon'");
        userIconView = view;
        view.setOnClickListener(new MyInfoUserIconClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.vg_nickname, "method 'onClickNickname'");
        nicknameLineView = view;
        view.setOnClickListener(new MyInfoNicknameClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_more_user_info, "method 'onClickMoreUserInfo'");
        moreUserInfoView = view;
        view.setOnClickListener(new MyInfoMoreUserInfoClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInfoActivity target = this.target;
        // A second unbind throws instead of clearing already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.nicknameView = null;
        // Removing the listeners drops their hold on the activity.
        userIconView.setOnClickListener(null);
        nicknameLineView.setOnClickListener(null);
        moreUserInfoView.setOnClickListener(null);
    }
}
