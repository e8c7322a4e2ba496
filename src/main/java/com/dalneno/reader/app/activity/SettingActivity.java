/*
 * Settings screen built from bound rows, each click handler opening a screen or running one
 * action. The profile, account and logout rows show only while logged in, and onResume rechecks
 * that on every return, so logging in or out elsewhere shows up here. Cleaning the cache deletes
 * the cache folder, calls initDirectories and clears Fresco's image caches. Logging out runs on a
 * worker thread.
 */
package com.dalneno.reader.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalneno.appbase.AppSdk;
import com.dalneno.appbase.util.DeviceUtil;
import com.dalneno.appbase.util.FileUtil;
import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.lib.selfupdate.SelfUpdater;
import com.dalneno.reader.app.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.vellano.account.login.LoginStateManager;

/**
 * Settings: the user's profile and account (while logged in), cleaning the cache, checking for a
 * new version, about, and logging out.
 */
public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.tv_user_info)
    View userInfoView;
    @BindView(R.id.tv_account)
    View accountView;
    @BindView(R.id.tv_logout)
    View logoutView;

    private Unbinder unbinder;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Bound before onResume reads the fields; released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.mycenter_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three rows share one visibility, so they appear or hide together.
        int visibility = LoginStateManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        userInfoView.setVisibility(visibility);
        accountView.setVisibility(visibility);
        logoutView.setVisibility(visibility);
    }

    @OnClick(R.id.tv_user_info)
    void onClickUserInfo() {
        MyInfoActivity.launch(this);
    }

    @OnClick(R.id.tv_account)
    void onClickAccount() {
        AccountManageActivity.launch(this);
    }

    /** Empties the app's cache folder (downloaded chapters and packages) and the image caches. */
    @OnClick(R.id.tv_clean_cache)
    void onClickCleanCache() {
        // initDirectories runs right after the delete, once the cache folder is gone.
        FileUtil.delete(FileUtil.cacheDir);
        FileUtil.initDirectories(this);
        // Fresco clears both its memory and disk image caches.
        Fresco.getImagePipeline().clearCaches();
        Toast.makeText(this, R.string.setting_cache_cleaned, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_check_update)
    void onClickCheckUpdate() {
        new SelfUpdater().checkVersion(this, AppSdk.appId, true, 0);
    }

    @OnClick(R.id.tv_about)
    void onClickAbout() {
        // The about message fills in the app name and the installed version name.
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_about)
                .setMessage(getString(R.string.setting_about_message, getString(R.string.app_name),
                        DeviceUtil.getAppVersionName(this)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Logging out tells the account server, so it runs off the main thread; the screen then closes. */
    @OnClick(R.id.tv_logout)
    void onClickLogout() {
        // The runnable is given this activity.
        ThreadUtil.execute(new SettingLogoutRunnable(this));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
