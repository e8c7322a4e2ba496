/*
 * Shows the logged-in user's head image and nickname and sends each profile line to the account
 * SDK's user info editor. Both values are read again in onResume, so edits made in the editor
 * appear when the user comes back. Only the head image line asks the editor to show its
 * change-head control.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalneno.reader.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellano.account.login.LoginStateManager;
import com.vellano.account.login.UserInfoActivity;

/**
 * The logged-in user's profile: head image and nickname; each line opens the account SDK's
 * profile editor (the head image line with its change-head button shown).
 */
public class MyInfoActivity extends AppCompatActivity {

    @BindView(R.id.iv_user_icon)
    SimpleDraweeView iconView;
    @BindView(R.id.tv_nickname)
    TextView nicknameView;

    private Unbinder unbinder;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Fields are bound before first use in onResume; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.setting_user_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor may have changed the profile.
        LoginStateManager manager = LoginStateManager.getInstance();
        // Logged out, an empty URI is set instead of calling getCurrentUser, so no user object is
        // read.
        iconView.setImageURI(manager.isLoggedIn() ? manager.getCurrentUser().avatarUrl : "");
        nicknameView.setText(manager.getUserName());
    }

    @OnClick(R.id.vg_user_icon)
    void onClickUserIcon() {
        // True shows the change-head button; the nickname and more lines open the same editor
        // without it.
        openUserInfo(true);
    }

    @OnClick(R.id.vg_nickname)
    void onClickNickname() {
        openUserInfo(false);
    }

    @OnClick(R.id.tv_more_user_info)
    void onClickMoreUserInfo() {
        openUserInfo(false);
    }

    private void openUserInfo(boolean changeHeader) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        // The flag travels as a boolean extra under this literal key.
        intent.putExtra("isShowChangeUserHeader", changeHeader);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops the bound views and listeners before the activity goes.
        unbinder.unbind();
        super.onDestroy();
    }
}
