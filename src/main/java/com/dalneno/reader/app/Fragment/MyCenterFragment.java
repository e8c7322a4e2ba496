/*
 * Personal-center screen showing the user's avatar, nickname and login hint, plus entries to my
 * books, settings, help and mail feedback. Views and click handlers are attached through
 * ButterKnife bindings. The user block is refreshed on every resume, so state that changes
 * elsewhere, such as logging in, shows on return.
 */
package com.dalneno.reader.app.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellano.account.login.LoginStateManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.activity.MyBooksActivity;
import com.dalneno.reader.app.activity.SettingActivity;
import com.dalneno.reader.app.activity.WebActivity;

public class MyCenterFragment extends BaseFragment {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_more_user_info)
    TextView tvMoreUserInfo;
    @BindView(R.id.iv_icon)
    SimpleDraweeView iconView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.activity_content_mycenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation.
        updateUserInfo();
    }

    @OnClick(R.id.vg_login)
    void onLoginButtonClick() {
        // Taps on the login area are ignored while already logged in; otherwise the login flow
        // starts with a callback tied to this fragment.
        if (!LoginStateManager.getInstance().isLoggedIn()) {
            LoginStateManager.getInstance().startMainActivity(getActivity(), new MyCenterLoginCallback(this));
        }
    }

    @OnClick(R.id.tv_my_book)
    void onShowMyBook() {
        MyBooksActivity.launch(this.getContext());
    }

    @OnClick(R.id.tv_setting)
    void onShowSetting() {
        SettingActivity.launch(this.getContext());
    }

    @OnClick(R.id.tv_help)
    void onShowHelp() {
        String title = getString(R.string.setting_help);
        String url = getString(R.string.url_help);
        WebActivity.launch(this.getContext(), title, url);
    }

    @OnClick(R.id.tv_feedback)
    void onShowFeedback() {
        // Any failure while starting the mail intent, such as having no app for mailto links,
        // shows a short toast instead of crashing.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:feedback@reader.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, "请输入问题主题");
            data.putExtra(Intent.EXTRA_TEXT, "请简要描述一下您遇到的问题");
            startActivity(data);
        } catch (Exception e) {
            Toast.makeText(this.getContext(), "邮箱打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the user block from LoginStateManager: the avatar and user name when logged in, or a
     * login prompt with a description when logged out.
     */
    final void updateUserInfo() {
        if (LoginStateManager.getInstance().isLoggedIn()) {
            iconView.setImageURI(LoginStateManager.getInstance().getCurrentUser().avatarUrl);
            tvNickName.setText(LoginStateManager.getInstance().getUserName());

            // Extra user info is hidden when logged in and shown with the login description when
            // logged out.
            tvMoreUserInfo.setVisibility(View.GONE);
        } else {
            iconView.setImageURI("");
            tvNickName.setText(R.string.click_login);

            tvMoreUserInfo.setVisibility(View.VISIBLE);
            tvMoreUserInfo.setText(R.string.login_desc);
        }
    }
}
